package cn.telrenor.tnxandroid.mvp.model.bean;

/**
 * Posted on EventBus when a WeChat payment returns; tag names the screen that paid.
 */
public class EventBusPayBean {
    public String tag;
}
