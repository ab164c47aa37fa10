package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

/**
 * A car skin product (its price in amount) or the order placed for one (sn).
 */
public class CarSkinStyleBean extends BaseBean {
    private String id;
    private String amount;
    private String sn;

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getSn() {
        return sn;
    }
}
