/*
 * Holds one partner store: id, name, address, phone, picture, coordinates and distance, plus a
 * check flag that is the only field with a setter. The app can mark a store picked while its data
 * stays as built.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

/**
 * A partner store; check is the app's own pick state.
 */
public class StoreDataBean extends BaseBean {
    private String id;
    private String name;
    private String address;
    private String tel;
    private String picture;
    /**
     * Latitude and longitude are strings, so map code must parse them, and a blank or malformed
     * value fails at that parse.
     */
    private String latitude;
    private String longitude;
    private double distance;
    private boolean check;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getTel() {
        return tel;
    }

    public String getPicture() {
        return picture;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public double getDistance() {
        return distance;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
