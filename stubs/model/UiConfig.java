// Stand-in for the UpdateAppUtils library's dialog settings (kept; the dialog is always plain).
package model;

public class UiConfig {

    private String uiType;

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }
}
