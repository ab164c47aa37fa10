/*
 * Holds one page of posts with a total count and next. Each post bundles text, author, media,
 * counters, flags, charge figures and optional links to a charging station, a shop group and
 * another post. Only count_like, count_reply, liked and finished have setters, so those four are
 * what the app can change on a loaded post; every other field stays as filled.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

import java.util.List;

/**
 * A page of forum posts.
 */
public class CommentListBean extends BaseBean {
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
     * A forum post. In the reply feed a row is a reply and review is the post it answers. liked and
     * finished are also kept by the app as the user likes a post or a video ends.
     */
    public static class ResultsBean extends BaseBean {
        private int id;
        private String comment;
        private String submit_date;
        private String user_name;
        private String user_url;
        /**
         * Same SourcerBean type as a reply's user in CommentDetailsBean, so both feeds read
         * authors the same way.
         */
        private NewsListBean.ResultsBean.SourcerBean user;
        private String emoji;
        private PictureBean picture;
        /**
         * picture is one image, while pictures is a list of wrappers that each hold a PictureBean,
         * so a gallery image is read as pictures.get(i).getPicture().getLarge(), where the list,
         * the wrapper's picture or large may each be null.
         */
        private List<PicturesBean> pictures;
        private String video;
        /**
         * width and height default to 0 when absent, so a ratio taken from them, for example 1080
         * over 1920 giving 0.5625, needs a non-zero height first.
         */
        private int width;
        private int height;
        private int hits;
        private int count_like;
        private int count_reply;
        /**
         * liked is writable and is_like is read-only; they are separate fields and nothing here
         * keeps them in step.
         */
        private boolean liked;
        private boolean is_like;
        private boolean is_excellent;
        private boolean is_news;
        private boolean finished;
        private String car_picture;
        private String then_display_name;
        /**
         * charge_rate is a string and charge_rate_percentage a double; neither is derived from the
         * other in this class.
         */
        private String charge_rate;
        private double charge_rate_percentage;
        private ChargingStationBean charging_station;
        private GoodsDetailsBean.ResultsBean tshop_group;
        /**
         * The field has the post type itself, so posts can nest; code walking the chain stops
         * where review is null.
         */
        private ResultsBean review;

        public int getId() {
            return id;
        }

        public String getComment() {
            return comment;
        }

        public String getSubmit_date() {
            return submit_date;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_url() {
            return user_url;
        }

        public NewsListBean.ResultsBean.SourcerBean getUser() {
            return user;
        }

        public String getEmoji() {
            return emoji;
        }

        public PictureBean getPicture() {
            return picture;
        }

        public List<PicturesBean> getPictures() {
            return pictures;
        }

        public String getVideo() {
            return video;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getHits() {
            return hits;
        }

        public int getCount_like() {
            return count_like;
        }

        /**
         * Setting a counter changes only this object; no other copy of the post is updated.
         */
        public void setCount_like(int count_like) {
            this.count_like = count_like;
        }

        public int getCount_reply() {
            return count_reply;
        }

        public void setCount_reply(int count_reply) {
            this.count_reply = count_reply;
        }

        public boolean isLiked() {
            return liked;
        }

        public void setLiked(boolean liked) {
            this.liked = liked;
        }

        public boolean isIs_like() {
            return is_like;
        }

        public boolean isIs_excellent() {
            return is_excellent;
        }

        public boolean isIs_news() {
            return is_news;
        }

        public boolean isFinished() {
            return finished;
        }

        public void setFinished(boolean finished) {
            this.finished = finished;
        }

        public String getCar_picture() {
            return car_picture;
        }

        public String getThen_display_name() {
            return then_display_name;
        }

        public String getCharge_rate() {
            return charge_rate;
        }

        public double getCharge_rate_percentage() {
            return charge_rate_percentage;
        }

        public ChargingStationBean getCharging_station() {
            return charging_station;
        }

        public GoodsDetailsBean.ResultsBean getTshop_group() {
            return tshop_group;
        }

        public ResultsBean getReview() {
            return review;
        }

        public static class PictureBean extends BaseBean {
            private String large;

            public String getLarge() {
                return large;
            }
        }

        public static class PicturesBean extends BaseBean {
            private PictureBean picture;

            public PictureBean getPicture() {
                return picture;
            }
        }
    }
}
