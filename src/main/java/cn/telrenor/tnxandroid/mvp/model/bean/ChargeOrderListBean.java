/*
 * Holds one page of ChargeOrderBean records plus next; both fields are read-only and stay null if
 * never filled.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

import java.util.List;

/**
 * A page of charge orders.
 */
public class ChargeOrderListBean extends BaseBean {
    private String next;
    private List<ChargeOrderBean> results;

    public String getNext() {
        return next;
    }

    public List<ChargeOrderBean> getResults() {
        return results;
    }
}
