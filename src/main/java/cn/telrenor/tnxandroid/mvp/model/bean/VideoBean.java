/*
 * Mutable holder for one video entry: a main File, a fileImgIcon File, display time and name, an
 * int type, a list of Files, selection fields and a VideoPathBean. Each field has one plain getter
 * and setter, with no validation or conversion between them. Reference fields start as null, type
 * as 0 and isSelector as false.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import java.io.File;
import java.util.List;

public class VideoBean {
    private File file;
    private File fileImgIcon;
    private String time;
    private int type;
    /**
     * setList and getList store and return the same list reference without copying it, so changes
     * made through either are seen by every holder of this bean.
     */
    private List<File> list;
    private String name;
    /**
     * The accessors follow the boolean bean pattern, isSelector() and setSelector(boolean), so the
     * property seen through them is named selector.
     */
    private boolean isSelector;
    private String selectorFile;
    private String selectorIndex;
    private VideoPathBean videoPathBean;

    /**
     * timestamp is kept as a String, separate from time; nothing here keeps the two in step.
     */
    private String timestamp;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public File getFileImgIcon() {
        return fileImgIcon;
    }

    public void setFileImgIcon(File fileImgIcon) {
        this.fileImgIcon = fileImgIcon;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<File> getList() {
        return list;
    }

    public void setList(List<File> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public VideoPathBean getVideoPathBean() {
        return videoPathBean;
    }

    public void setVideoPathBean(VideoPathBean videoPathBean) {
        this.videoPathBean = videoPathBean;
    }

    public boolean isSelector() {
        return isSelector;
    }

    public void setSelector(boolean selector) {
        isSelector = selector;
    }

    public String getSelectorFile() {
        return selectorFile;
    }

    public void setSelectorFile(String selectorFile) {
        this.selectorFile = selectorFile;
    }

    public String getSelectorIndex() {
        return selectorIndex;
    }

    public void setSelectorIndex(String selectorIndex) {
        this.selectorIndex = selectorIndex;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
