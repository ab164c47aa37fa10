/*
 * Holds a list of logistics entries, each carrying only a log_name string, all read-only through
 * getters.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

import java.util.List;

public class LogisticsBean extends BaseBean {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean extends BaseBean {
        private String log_name;

        public String getLog_name() {
            return log_name;
        }
    }
}
