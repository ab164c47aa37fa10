// Stand-in for the UpdateAppUtils library's update settings (kept; the plain dialog uses none).
package model;

public class UpdateConfig {

    private boolean checkWifi;
    private boolean needCheckMd5;
    private int notifyImgRes;

    public void setCheckWifi(boolean checkWifi) {
        this.checkWifi = checkWifi;
    }

    public void setNeedCheckMd5(boolean needCheckMd5) {
        this.needCheckMd5 = needCheckMd5;
    }

    public void setNotifyImgRes(int notifyImgRes) {
        this.notifyImgRes = notifyImgRes;
    }
}
