/*
 * Holds a style's code and name as two read-only strings, with no other state.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

public class CarStyleTitleBean extends BaseBean {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
