/*
 * Holds the list of social accounts bound to the user, each with an int id and a site string, both
 * read-only.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

import java.util.List;

/**
 * The social accounts bound to the user.
 */
public class UserBindDataBean extends BaseBean {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean extends BaseBean {
        private int id;
        private String site;

        public int getId() {
            return id;
        }

        public String getSite() {
            return site;
        }
    }
}
