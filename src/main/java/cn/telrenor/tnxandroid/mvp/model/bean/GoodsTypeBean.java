/*
 * Holds one shop catalog entry: an id, params, a display name and a DiffBean with large and
 * full_size strings, plus a pick flag and an icon resource id. Only selector and res have setters,
 * so the app can change those while the rest stay as built. Until set, selector is false and res
 * is 0.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

/**
 * A shop catalog. selector and res (its icon) are set by the app.
 */
public class GoodsTypeBean extends BaseBean {
    private String id;
    private String params;
    private String goodsTypeName;
    private DiffBean diff;
    private boolean selector;
    private int res;

    public String getId() {
        return id;
    }

    public String getParams() {
        return params;
    }

    public String getGoodsTypeName() {
        return goodsTypeName;
    }

    public DiffBean getDiff() {
        return diff;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public static class DiffBean extends BaseBean {
        private String large;
        private String full_size;

        public String getLarge() {
            return large;
        }

        public String getFull_size() {
            return full_size;
        }
    }
}
