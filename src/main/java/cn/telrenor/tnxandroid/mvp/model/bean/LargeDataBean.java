/*
 * Holds one labelled entry, made up of a color string, a name, a percent value and a loading flag,
 * through plain accessors.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

public class LargeDataBean {

    /**
     * Field isLoad pairs with isLoad() and setLoad(boolean), so the accessors name the property
     * load while the field keeps the is prefix.
     */
    private boolean isLoad; // true 正在加载中  false 非加载中
    private String color;
    private String name;
    /**
     * percent is stored unscaled and without a range check; 0.0 is also its unset value.
     */
    private double percent;

    public String getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public double getPercent() {
        return percent;
    }

    public boolean isLoad() {
        return isLoad;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setLoad(boolean load) {
        isLoad = load;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }
}
