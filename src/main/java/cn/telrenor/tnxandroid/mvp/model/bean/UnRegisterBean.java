/*
 * Holds the user's account deletion requests as a list whose entries carry only an int stat, read
 * through getters.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

import java.util.List;

/**
 * The user's account deletion requests.
 */
public class UnRegisterBean extends BaseBean {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean extends BaseBean {
        private int stat;

        public int getStat() {
            return stat;
        }
    }
}
