/*
 * Holds a response envelope with an int errCode, a msg string and a single ResultDataBean, whose
 * fields describe one parking space through codes, identifiers, a name and a lat/lng pair. Each
 * method only reads or writes one field.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

public class TeslaDataBean extends BaseBean {

    /**
     * errCode defaults to 0 and nothing here ties it to resultData, so resultData can be null
     * whatever errCode holds, and callers must check it themselves.
     */
    private int errCode;
    private String msg;
    private ResultDataBean resultData;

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

    public ResultDataBean getResultData() {
        return resultData;
    }

    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }

    /**
     * A static nested type, so it can be created without an enclosing TeslaDataBean.
     */
    public static class ResultDataBean {

        /**
         * mangerCode is spelled the same way in the field and in both accessors, so renaming one
         * of them without the others breaks the pair.
         */
        private String mangerCode;
        /**
         * lat and lng are doubles that default to 0.0, so unset coordinates read as 0.0, 0.0 and
         * cannot be told apart from a real point at that position.
         */
        private double lat;
        private String userCode;
        private double lng;
        private String spaceId;
        private String ssId;
        /**
         * number, parkingNum and tnumber are three separate Strings; nothing here relates them.
         */
        private String number;
        private String parkingNum;
        private String name;
        private String tnumber;

        public String getMangerCode() {
            return mangerCode;
        }

        public void setMangerCode(String mangerCode) {
            this.mangerCode = mangerCode;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public String getSpaceId() {
            return spaceId;
        }

        public void setSpaceId(String spaceId) {
            this.spaceId = spaceId;
        }

        public String getSsId() {
            return ssId;
        }

        public void setSsId(String ssId) {
            this.ssId = ssId;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getParkingNum() {
            return parkingNum;
        }

        public void setParkingNum(String parkingNum) {
            this.parkingNum = parkingNum;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTnumber() {
            return tnumber;
        }

        public void setTnumber(String tnumber) {
            this.tnumber = tnumber;
        }
    }
}
