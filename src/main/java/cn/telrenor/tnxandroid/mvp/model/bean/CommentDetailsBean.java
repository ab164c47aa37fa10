/*
 * Holds one page of replies: a total count, next and a list of ResultsBean rows. Each row has an
 * int id, text, a raw submit date string, the poster's name and url, and a user record. Unlike the
 * other page beans here, every reply field has a setter, and CommentResultBean reuses this row
 * type unchanged for a newly posted reply.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

import java.util.List;

/**
 * A page of the replies to a post.
 */
public class CommentDetailsBean extends BaseBean {
    /**
     * count is a separate int from results.size(); nothing here keeps the two equal.
     */
    private int count;
    private String next;
    private List<ResultsBean> results;

    public int getCount() {
        return count;
    }

    public String getNext() {
        return next;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    /**
     * A reply; review is the id of the post it answers.
     */
    public static class ResultsBean extends BaseBean {
        private int id;
        private String comment;
        private String submit_date;
        private String user_name;
        private String user_url;
        private int review;
        /**
         * Shares the SourcerBean type with NewsListBean rows and CommentListBean posts, so a
         * change to that type changes all three.
         */
        private NewsListBean.ResultsBean.SourcerBean user;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getSubmit_date() {
            return submit_date;
        }

        public void setSubmit_date(String submit_date) {
            this.submit_date = submit_date;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_url() {
            return user_url;
        }

        public void setUser_url(String user_url) {
            this.user_url = user_url;
        }

        public int getReview() {
            return review;
        }

        public void setReview(int review) {
            this.review = review;
        }

        public NewsListBean.ResultsBean.SourcerBean getUser() {
            return user;
        }

        public void setUser(NewsListBean.ResultsBean.SourcerBean user) {
            this.user = user;
        }
    }
}
