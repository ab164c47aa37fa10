package cn.telrenor.tnxandroid.mvp.model.bean;

/**
 * The reply the server returns after posting one; the same record as a listed reply.
 */
public class CommentResultBean extends CommentDetailsBean.ResultsBean {
}
