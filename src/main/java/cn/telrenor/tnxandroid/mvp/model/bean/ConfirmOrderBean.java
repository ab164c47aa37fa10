package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

/**
 * A new shop order; sn is its number.
 */
public class ConfirmOrderBean extends BaseBean {
    private String sn;

    public String getSn() {
        return sn;
    }
}
