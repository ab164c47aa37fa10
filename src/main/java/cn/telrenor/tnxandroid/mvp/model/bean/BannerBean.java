/*
 * Holds one banner's picture and url strings, filled by parsing and read through getters.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

public class BannerBean extends BaseBean {
    private String picture;
    private String url;

    public String getPicture() {
        return picture;
    }

    public String getUrl() {
        return url;
    }
}
