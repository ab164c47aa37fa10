/*
 * A loose holder for small JSON replies and error bodies. Gson fills whichever fields appear in
 * the body and leaves the rest at null, 0 or false, so each reader checks only the field its
 * endpoint returns. The setters let code build an instance by hand, for example to post it as an
 * event.
 */
package com.cxz.baselibs.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A generic server message: error bodies such as {"detail": "..."} and small results
 * ({"url": ...}, {"referral_code": ...}, {"favorited": ...}). Also posted as an EventBus event.
 */
public class MsgBean implements Serializable {
    private String detail;
    private String car;
    private List<String> order;
    private int id;
    private String referral_code;
    private int car_count;
    private boolean favorited;
    private String msg;
    /**
     * Gson uses the implicit no-argument constructor, so this stays "" when the body has no
     * errorMsg key. The other strings stay null instead.
     */
    private String errorMsg = "";
    /**
     * Typed as Object, so Gson returns whatever JSON shape arrives: a String, a Double for a
     * number, a list, or a map for an object.
     */
    private Object name;
    private String url;
    private String skin;
    private boolean bought;
    private boolean hasFirstGift;
    private String car_picture;
    private String amount;

    public String getDetail() {
        return detail;
    }

    public String getCar() {
        return car;
    }

    public List<String> getOrder() {
        return order;
    }

    public int getId() {
        return id;
    }

    public String getReferral_code() {
        return referral_code;
    }

    public int getCar_count() {
        return car_count;
    }

    public boolean getFavorited() {
        return favorited;
    }

    public String getMsg() {
        return msg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Object getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getSkin() {
        return skin;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    public boolean isBought() {
        return bought;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }

    public boolean isHasFirstGift() {
        return hasFirstGift;
    }

    public void setHasFirstGift(boolean hasFirstGift) {
        this.hasFirstGift = hasFirstGift;
    }

    public String getCar_picture() {
        return car_picture;
    }

    public void setCar_picture(String car_picture) {
        this.car_picture = car_picture;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
