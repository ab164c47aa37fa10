/*
 * Holds one page of blocked users: next refers to the following page and results lists entries.
 * Each entry has an id, the blocked user (the author type of the news list) and a shield flag the
 * app toggles.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

import java.util.List;

/**
 * A page of the users the user has blocked; shield is the app's own pick state.
 */
public class ShieldManageBean extends BaseBean {
    private String next;
    private List<ResultsBean> results;

    public String getNext() {
        return next;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean extends BaseBean {
        private int id;
        private NewsListBean.ResultsBean.SourcerBean blocked_user;
        /**
         * Starts false on a new object; setShield changes it per row and leaves id and
         * blocked_user untouched.
         */
        private boolean shield;

        public int getId() {
            return id;
        }

        public NewsListBean.ResultsBean.SourcerBean getBlocked_user() {
            return blocked_user;
        }

        public boolean isShield() {
            return shield;
        }

        public void setShield(boolean shield) {
            this.shield = shield;
        }
    }
}
