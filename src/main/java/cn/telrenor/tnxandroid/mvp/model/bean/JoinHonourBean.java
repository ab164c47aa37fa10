/*
 * Plain holder of five strings describing one named entry, accessed through direct getters and
 * setters with no base type.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

public class JoinHonourBean {
    private String created;
    private String icon;
    private String memo;
    private String name;
    /**
     * Because tnx_Code mixes case, its accessors are getTnx_Code and setTnx_Code; renaming the
     * field or an accessor changes what any name-based mapping matches.
     */
    private String tnx_Code;

    public String getCreated() {
        return created;
    }

    public String getIcon() {
        return icon;
    }

    public String getMemo() {
        return memo;
    }

    public String getName() {
        return name;
    }

    public String getTnx_Code() {
        return tnx_Code;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTnx_Code(String tnx_Code) {
        this.tnx_Code = tnx_Code;
    }
}
