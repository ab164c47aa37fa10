/*
 * Holds a response envelope like the single-result one, but with a list: an int errCode, a msg
 * string, one CompanyBean and a list of ResultDataBean entries, each with a parking number, ssId,
 * spaceId and an int status. Only the two nested classes declare Serializable, and each method
 * reads or writes one field.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class TeslaUnlockListBean extends BaseBean {

    private int errCode;
    private String msg;
    private CompanyBean company;
    /**
     * resultData is null until set, which is a different state from an empty list, and it is
     * returned by reference rather than copied.
     */
    private List<ResultDataBean> resultData;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public CompanyBean getCompany() {
        return company;
    }

    public void setCompany(CompanyBean company) {
        this.company = company;
    }

    public List<ResultDataBean> getResultData() {
        return resultData;
    }

    public void setResultData(List<ResultDataBean> resultData) {
        this.resultData = resultData;
    }

    /**
     * Declares Serializable but no serialVersionUID, so Java derives one from the class shape;
     * adding, removing or retyping members changes it, and instances serialized earlier then fail
     * to deserialize.
     */
    public static class CompanyBean implements Serializable{

        private String address;
        private String logo;
        private int id;
        /**
         * corporation_id and id are separate ints; nothing here relates them.
         */
        private int corporation_id;
        private String name;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCorporation_id() {
            return corporation_id;
        }

        public void setCorporation_id(int corporation_id) {
            this.corporation_id = corporation_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Also Serializable without a serialVersionUID, so the same rule applies when its fields
     * change.
     */
    public static class ResultDataBean implements Serializable{

        private String parkingNum;
        private String ssId;
        /**
         * parkingStatus is an int code stored as given; this class attaches no meaning or range to
         * it.
         */
        private int parkingStatus;
        private String spaceId;

        public String getParkingNum() {
            return parkingNum;
        }

        public void setParkingNum(String parkingNum) {
            this.parkingNum = parkingNum;
        }

        public String getSsId() {
            return ssId;
        }

        public void setSsId(String ssId) {
            this.ssId = ssId;
        }

        public int getParkingStatus() {
            return parkingStatus;
        }

        public void setParkingStatus(int parkingStatus) {
            this.parkingStatus = parkingStatus;
        }

        public String getSpaceId() {
            return spaceId;
        }

        public void setSpaceId(String spaceId) {
            this.spaceId = spaceId;
        }
    }
}
