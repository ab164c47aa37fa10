/*
 * Holds a serviceid string and a nested DetailBean with five string fields for key, token and time
 * values, all set and read through plain accessors that perform no checks or parsing.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

public class ImageXBean extends BaseBean {

    private String serviceid;
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public String getServiceid() {
        return serviceid;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public void setServiceid(String serviceid) {
        this.serviceid = serviceid;
    }

    /**
     * Unlike the nested beans in HistoryMapBean, DetailBean neither implements Serializable nor
     * extends BaseBean. Its field names start with capitals and are kept as written. ExpiredTime
     * and CurrentTime are strings, so any expiry comparison must parse them first, and nothing
     * here does so.
     */
    public static class DetailBean {
        private String AccessKeyID;
        private String SecretAccessKey;
        private String SessionToken;
        private String ExpiredTime;
        private String CurrentTime;

        public String getAccessKeyID() {
            return AccessKeyID;
        }

        public String getCurrentTime() {
            return CurrentTime;
        }

        public String getExpiredTime() {
            return ExpiredTime;
        }

        public String getSecretAccessKey() {
            return SecretAccessKey;
        }

        public String getSessionToken() {
            return SessionToken;
        }

        public void setAccessKeyID(String AccessKeyID) {
            this.AccessKeyID = AccessKeyID;
        }

        public void setCurrentTime(String CurrentTime) {
            this.CurrentTime = CurrentTime;
        }

        public void setExpiredTime(String ExpiredTime) {
            this.ExpiredTime = ExpiredTime;
        }

        public void setSecretAccessKey(String SecretAccessKey) {
            this.SecretAccessKey = SecretAccessKey;
        }

        public void setSessionToken(String SessionToken) {
            this.SessionToken = SessionToken;
        }
    }
}
