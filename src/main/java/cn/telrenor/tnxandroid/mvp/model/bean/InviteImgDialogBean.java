/*
 * Plain holder of five user, car and referral strings with direct getters and setters; it extends
 * no base type and implements no interface, so unlike the BaseBean types beside it, nothing is
 * inherited.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

public class InviteImgDialogBean {
    /**
     * Every field starts as null and no setter rejects null or empty text, so display code must
     * cope with missing values.
     */
    private String car_name;
    private String referral_code;
    private String user_car;
    private String user_header;
    private String user_name;

    public String getCar_name() {
        return car_name;
    }

    public String getReferral_code() {
        return referral_code;
    }

    public String getUser_car() {
        return user_car;
    }

    public String getUser_header() {
        return user_header;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public void setReferral_code(String referral_code) {
        this.referral_code = referral_code;
    }

    public void setUser_car(String user_car) {
        this.user_car = user_car;
    }

    public void setUser_header(String user_header) {
        this.user_header = user_header;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
