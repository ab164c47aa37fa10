package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

/**
 * The post the server returns after creating one; its content isn't read.
 */
public class CreateCommentBean extends BaseBean {
}
