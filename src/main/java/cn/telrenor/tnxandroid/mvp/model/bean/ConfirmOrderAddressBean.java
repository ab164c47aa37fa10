/*
 * Carries the recipient's first name and mobile plus an address in four parts: province, city,
 * district and address. All six are read-only strings that stay null when the response leaves them
 * out.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

/**
 * The address of the user's previous shop order.
 */
public class ConfirmOrderAddressBean extends BaseBean {
    private String firstname;
    private String mobile;
    private String province;
    private String city;
    private String district;
    private String address;

    public String getFirstname() {
        return firstname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }
}
