package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

/**
 * A WeChat pay request, at the top for shop orders and under info for deposits.
 */
public class WeixinPayOrderBean extends BaseBean {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;
    public WeixinPayOrderBean info;
}
