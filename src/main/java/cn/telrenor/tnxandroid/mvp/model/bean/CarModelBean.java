package cn.telrenor.tnxandroid.mvp.model.bean;

/**
 * The comment of a car skin order: the car and skin of a standard skin, or the id of a custom one.
 */
public class CarModelBean {
    private String car;
    private String skin;
    private String id;

    public void setCar(String car) {
        this.car = car;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    public void setId(String id) {
        this.id = id;
    }
}
