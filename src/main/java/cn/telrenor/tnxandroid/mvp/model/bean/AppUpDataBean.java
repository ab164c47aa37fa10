package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

import java.util.List;

/**
 * The newest app release from app/?platform=2&limit=1.
 */
public class AppUpDataBean extends BaseBean {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    /**
     * build is the version code as text; app_package is the apk's URL.
     */
    public static class ResultsBean extends BaseBean {
        private String build;
        private String version;
        private String whats_new;
        private String app_package;

        public String getBuild() {
            return build;
        }

        public String getVersion() {
            return version;
        }

        public String getWhats_new() {
            return whats_new;
        }

        public String getApp_package() {
            return app_package;
        }
    }
}
