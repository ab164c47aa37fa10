/*
 * Holds the state of one draft being edited before upload: the order or product beans it belongs
 * to, its text and station, image and video URI lists, and video metadata and flags. Callers fill
 * it through setters and read it back through getters. The getters hand out the stored objects
 * themselves, with no copying or checks. cleanDraftsBox returns most of it to an empty state. It
 * leaves hasQrList, the video size, the portrait flag, duration, width and height untouched.
 */
package cn.telrenor.tnxandroid.utils;

import cn.telrenor.tnxandroid.mvp.model.bean.ChargeStationBean;
import cn.telrenor.tnxandroid.mvp.model.bean.GoodsDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ProductOrderDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.UserOrderListBean;

import java.util.ArrayList;

/**
 * 待编辑草稿箱
 */

public class DraftsBox {

    private boolean isHas = false;/*是否有待编辑文件*/
    /**
     * Like every list here, the setter keeps the caller's list itself, so changes made through the
     * getter's result show up in the draft. After cleanDraftsBox this is null, so readers must
     * check for null.
     */
    private ArrayList<String> douYinImgPath;
    private ArrayList<String> fileNames;

    private UserOrderListBean.ResultsBean resultsBean;
    private GoodsDetailsBean.ResultsBean productBean;
    private ProductOrderDetailsBean productdetailsBean;
    /**
     * Starts as "" and cleanDraftsBox sets it back to "", so only an explicit setType(null) makes
     * it null.
     */
    private String type = "";
    /**
     * Starts as null, but cleanDraftsBox sets it to "" (as it does comment), so a new draft and a
     * cleared one differ: null versus empty.
     */
    private String sn;/*出本SN*/
    private String comment;/*出本文案*/
    private ChargeStationBean chargeStationBean;/*出本站点*/
    private boolean isHide;/*是否公开广场*/
    private boolean isSave = false;/*是否保存视频 */
    public boolean isPortrait = false; /*是否竖屏 */
    private ArrayList<String> imgList;/*图片uri列表*/
    private ArrayList<String> fileDYUri;/*视频uri列表*/
    /**
     * Not reset by cleanDraftsBox, so a cleared draft still carries the last list.
     */
    private ArrayList<Boolean> hasQrList;/*是否有批量二维码*/
    private String gifParams = "";
    /**
     * Also kept by cleanDraftsBox, so a new draft that never calls setVideoSize reads the previous
     * size.
     */
    private long VideoSize;
    public int uploadType = 0;  /*上传类型*/
    /**
     * duration, videoWidth, videoHeight and isPortrait are public fields and also have accessors.
     * cleanDraftsBox resets none of them, so they must be set anew for each draft.
     */
    public int duration;  /*视频时长*/
    public int videoWidth;  /*视频宽*/
    public int videoHeight;  /*视频高度*/

    public boolean isPortrait() {
        return isPortrait;
    }

    public void setPortrait(boolean portrait) {
        isPortrait = portrait;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }



    /**
     * Resets through the setters. Flags become false; type, sn, comment and gifParams become "";
     * the beans and the image, video and name lists become null; and uploadType becomes 0. Lists
     * are replaced with null rather than emptied, so a list a caller fetched earlier keeps its
     * contents.
     */
    public void cleanDraftsBox() {
        setHas(false);
        setResultsBean(null);
        setProductBean(null);
        setProductdetailsBean(null);
        setType("");
        setSn("");
        setComment("");
        setChargeStationBean(null);

        setImgList(null);
        setGifParams("");
        setFileDYUri(null);
        setDouYinImgPath(null);
        setFileName(null);
        setHide(false);
        setSave(false);
        setUploadType(0);


    }


    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    /**
     * Writes the same field as setHas but is private, so outside code can only go through setHas.
     */
    private void setIsHas(boolean isHas) {
        this.isHas = isHas;
    }

    public boolean isHas() {
        return isHas;
    }

    public void setHas(boolean has) {
        isHas = has;
    }

    public ArrayList<String> getFileName() {
        return fileNames;
    }

    public void setFileName(ArrayList<String> fileNames) {
        this.fileNames = fileNames;
    }

    public ArrayList<String> getDouYinImgPath() {
        return douYinImgPath;
    }

    public void setDouYinImgPath(ArrayList<String> douYinImgPath) {
        this.douYinImgPath = douYinImgPath;
    }


    public UserOrderListBean.ResultsBean getResultsBean() {
        return resultsBean;
    }

    public void setResultsBean(UserOrderListBean.ResultsBean resultsBean) {
        this.resultsBean = resultsBean;
    }

    public GoodsDetailsBean.ResultsBean getProductBean() {
        return productBean;
    }

    public void setProductBean(GoodsDetailsBean.ResultsBean productBean) {
        this.productBean = productBean;
    }

    public ProductOrderDetailsBean getProductdetailsBean() {
        return productdetailsBean;
    }

    public void setProductdetailsBean(ProductOrderDetailsBean productdetailsBean) {
        this.productdetailsBean = productdetailsBean;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public ChargeStationBean getChargeStationBean() {
        return chargeStationBean;
    }

    public void setChargeStationBean(ChargeStationBean chargeStationBean) {
        this.chargeStationBean = chargeStationBean;
    }

    public ArrayList<String> getImgList() {
        return imgList;
    }

    public void setImgList(ArrayList<String> imgList) {
        this.imgList = imgList;
    }

    public ArrayList<String> getFileDYUri() {
        return fileDYUri;
    }

    public void setFileDYUri(ArrayList<String> fileDYUri) {
        this.fileDYUri = fileDYUri;
    }

    public ArrayList<Boolean> getHasQrList() {
        return hasQrList;
    }

    public void setHasQrList(ArrayList<Boolean> hasQrList) {
        this.hasQrList = hasQrList;
    }

    public long getVideoSize() {
        return VideoSize;
    }

    public void setVideoSize(long videoSize) {
        VideoSize = videoSize;
    }

    public String getGifParams() {
        return gifParams;
    }

    public void setGifParams(String gifParams) {
        this.gifParams = gifParams;
    }


    public boolean isSave() {
        return isSave;
    }

    public void setSave(boolean save) {
        isSave = save;
    }

}
