/*
 * Holds an id, IP address and user agent in public fields, without accessors.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import java.io.Serializable;

/**
 * Description: 二维码登陆认证
 */
public class QRAuth implements Serializable {
    public String id;
    public String ip;
    public String user_agent;
}
