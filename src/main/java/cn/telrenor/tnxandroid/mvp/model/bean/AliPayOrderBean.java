package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

/**
 * An Alipay order string, at the top for shop orders and under info for deposits.
 */
public class AliPayOrderBean extends BaseBean {
    public String orderString;
    public AliPayOrderBean info;
}
