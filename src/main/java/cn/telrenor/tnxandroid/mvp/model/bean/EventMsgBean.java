/*
 * A mutable message whose type is set by the one-argument constructor or setType, with the other
 * five fields as optional payload set one by one. Unset strings stay null and unset ints stay 0,
 * so a receiver can't tell an unset progress from a real 0.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

/**
 * An EventBus message between screens; type names the event, the other fields carry its data.
 */
public class EventMsgBean {
    private String type;
    private String bindType;
    private String msg;
    private String refreshMap;
    /**
     * progress and allSize are plain ints with no check that one stays within the other.
     */
    private int progress;
    private int allSize;

    public EventMsgBean() {
    }

    public EventMsgBean(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBindType() {
        return bindType;
    }

    public void setBindType(String bindType) {
        this.bindType = bindType;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRefreshMap() {
        return refreshMap;
    }

    public void setRefreshMap(String refreshMap) {
        this.refreshMap = refreshMap;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getAllSize() {
        return allSize;
    }

    public void setAllSize(int allSize) {
        this.allSize = allSize;
    }
}
