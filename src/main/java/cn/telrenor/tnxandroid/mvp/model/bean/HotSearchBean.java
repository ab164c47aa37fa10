/*
 * Holds one popular search keyword, readable through its getter only.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

public class HotSearchBean extends BaseBean {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
