/*
 * Wraps one ChargingStationBean as a single event object. The no-arg constructor leaves it null
 * until setChargingStationBean is called, while the other constructor sets it at once.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

/**
 * Posted on EventBus to show a station on the charging map.
 */
public class EventForumBean {
    private ChargingStationBean chargingStationBean;

    public EventForumBean() {
    }

    public EventForumBean(ChargingStationBean chargingStationBean) {
        this.chargingStationBean = chargingStationBean;
    }

    public ChargingStationBean getChargingStationBean() {
        return chargingStationBean;
    }

    public void setChargingStationBean(ChargingStationBean chargingStationBean) {
        this.chargingStationBean = chargingStationBean;
    }
}
