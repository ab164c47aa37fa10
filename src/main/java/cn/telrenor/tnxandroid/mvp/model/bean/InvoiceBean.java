/*
 * Holds a list of invoice records, each with a pdf string, a company flag, a title, an id code and
 * an email. No field has a setter, so every record is read-only once built.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

import java.util.List;

public class InvoiceBean extends BaseBean {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean extends BaseBean {
        private String pdf;
        private boolean is_company;
        private String title;
        /**
         * id_code is a string, so leading zeros and letters are kept as given.
         */
        private String id_code;
        private String email;

        public String getPdf() {
            return pdf;
        }

        public boolean isIs_company() {
            return is_company;
        }

        public String getTitle() {
            return title;
        }

        public String getId_code() {
            return id_code;
        }

        public String getEmail() {
            return email;
        }
    }
}
