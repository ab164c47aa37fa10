/*
 * Sends a forum post and, for the current car, fetches the charging station shown on the compose
 * screen. createComment is the entry point. It saves the text and order number and broadcasts
 * forum_push_start on EventBus. With picked files, it hands the files and a field map to the
 * DouYinUpLoadImgUtils singleton. With no files, it sends a multipart post through the model. In
 * every branch the hosting activity is finished at once, so later outcomes travel as EventBus
 * events and toasts. A second path, getAuthParam then douYinUploadImage, stores upload credentials
 * in private fields and starts uploaderTop. uploadImage posts with the remote URIs collected in
 * fileDYUri.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.contract.ReportForumContract;
import cn.telrenor.tnxandroid.mvp.model.ReportForumModel;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargeStationBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CommentListBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CreateCommentBean;
import cn.telrenor.tnxandroid.mvp.model.bean.EventMsgBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ImageXBean;
import cn.telrenor.tnxandroid.utils.DouYinUpLoadImgUtils;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.rx.BaseObserver;
import com.cxz.baselibs.utils.MyLog;
import com.cxz.baselibs.utils.ToastUtils;
import com.ss.ttuploader.TTImageUploaderConfig;
import com.ss.ttuploader.TTImageUploaderTop;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class ReportForumPresenter extends BasePresenter<ReportForumContract.Model, ReportForumContract.View> implements ReportForumContract.Presenter {

    /**
     * Its size picks the branch in createComment: any entry means the upload branch, empty means
     * the text-only branch. douYinUploadImage pairs each path with fileName by position.
     */
    public ArrayList<String> imgList = new ArrayList<>();  //图片文件路径
    /**
     * Base names matched to imgList by index; douYinUploadImage reads names.get(i) for every path,
     * so this list must be at least as long as imgList.
     */
    public ArrayList<String> fileName = new ArrayList<>();
    /**
     * One flag per picture; if any is true createComment sends is_public as False, otherwise True.
     */
    public ArrayList<Boolean> hasQrList = new ArrayList<>();  //传入是否含有二维码列表

    private String comment;   //帖子内容
    /**
     * Sent as tshop_order only when from is order and this value is non-empty.
     */
    private String sn;   //订单号
    /**
     * Set through setGroupId and sent as tshop_group whenever from is details.
     */
    private String groupId;

    /**
     * Must be set before createComment, which calls finish on it in every branch.
     */
    public Activity activity;     //发帖的activity
    /**
     * Remote image URIs; when non-empty, storage=imagex is added, and uploadImage numbers them
     * picuri_1, picuri_2 and so on.
     */
    public ArrayList<String> fileDYUri = new ArrayList<>();
    public int imgAllSize;  //总的图片张数
    public int index = 0;
    /**
     * Handed to DouYinUpLoadImgUtils on every createComment; value 1 also adds width and height to
     * the field map and can route the file to compression.
     */
    public int uploadType = 0;  //上传类型，1为短视频
    public int duration;  //拍摄短视频时长
    public int videoWidth;  //拍摄短视频宽
    public int videoHeight;  //拍摄短视频高
    /**
     * Sent as emoji only when non-empty.
     */
    public String gifParams = "";
    /**
     * When true, hide_charging=1 is added; in the text-only branch of createComment only if
     * App.car is also set.
     */
    public boolean isHide = false;

    @Override
    protected ReportForumContract.Model createModel() {
        return new ReportForumModel();
    }

    @Override
    public void reportForum(MultipartBody.Part file, HashMap<String, RequestBody> map) {
    }

    @Override
    public void reportForum(HashMap<String, RequestBody> map) {
        ((ReportForumContract.Model) getModel()).reportForums(map)
                .subscribe(new BaseObserver<CommentListBean.ResultsBean>(this.getView()) {

                    @Override
                    protected void onSuccess(CommentListBean.ResultsBean reportForumBean) {
                        // Both the returned entry and a forum_push_success event are posted, so
                        // listeners can insert the new post and clear any progress state.
                        EventBus.getDefault().post(reportForumBean);
                        EventMsgBean eventMsgBean = new EventMsgBean();
                        eventMsgBean.setType("forum_push_success");
                        EventBus.getDefault().post(eventMsgBean);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    protected void onError(CommentListBean.ResultsBean resultsBean) {
                        super.onError(resultsBean);
                    }

                    @Override
                    protected void onErrorMsg(MsgBean msgBean) {
                        super.onErrorMsg(msgBean);

                        // forum_push_error is posted before the empty-detail check, so listeners
                        // hear about the failure even when no toast is shown.
                        EventMsgBean eventMsgBean = new EventMsgBean();
                        eventMsgBean.setType("forum_push_error");
                        EventBus.getDefault().post(eventMsgBean);
                        if (TextUtils.isEmpty(msgBean.getDetail())) {
                            return;
                        }
                        ToastUtils.show(msgBean.getDetail());
                    }
                });
    }

    @Override
    public void reportForum(String url, HashMap<String, RequestBody> map) {
        ((ReportForumContract.Model) getModel()).reportForum(url, map)
                .subscribe(new BaseObserver<CreateCommentBean>(this.getView()) {

                    @Override
                    protected void onSuccess(CreateCommentBean reportForumBean) {
                        if (getView() == null) {
                            return;
                        }
                        getView().reportForumSuccess();
                    }

                    @Override
                    protected void onErrorMsg(MsgBean msgBean) {
                        super.onErrorMsg(msgBean);
                        // With an empty detail this returns before setUploadProgress(false), so
                        // the view is only told to stop the progress when there is a message to
                        // toast.
                        if (TextUtils.isEmpty(msgBean.getDetail())) {
                            return;
                        }
                        ToastUtils.show(msgBean.getDetail());
                        if (getView() != null) {
                            getView().setUploadProgress(false);
                        }
                    }
                });
    }

    @Override
    public void upLoadForumImage(CreateCommentBean bean) {

    }

    /**
     * Must run before createComment or uploadImage with from equal to details.
     */
    public void setGroupId(String id) {
        this.groupId = id;
    }

    /**
     * Builds the fields for a post whose images are already remote and sends them through
     * reportForum(url, map). It reuses the comment and sn saved by an earlier createComment, so
     * that call must come first. Example: two URIs give storage=imagex, picuri_1 and picuri_2.
     */
    public void uploadImage(String from) {
        HashMap<String, RequestBody> requestBodyMap = new HashMap<>();
        requestBodyMap.put("comment", Utils.toRequestBody(comment));
        // equals is called on from, so a null from throws NullPointerException; details takes
        // precedence, and any other value adds neither tshop field.
        if (from.equals("details")) {
            requestBodyMap.put("tshop_group", Utils.toRequestBody(groupId));
        } else {
            if (from.equals("order")) {
                if (!TextUtils.isEmpty(sn)) {
                    requestBodyMap.put("tshop_order", Utils.toRequestBody(sn));
                }
            }
        }
        // App.car is shared application state; without a car the post carries no car id.
        if (App.car != null) {
            requestBodyMap.put("car", Utils.toRequestBody(App.car.getId() + ""));
        }
        if (!TextUtils.isEmpty(gifParams)) {
            requestBodyMap.put("emoji", Utils.toRequestBody(gifParams));
        }

        if (isHide) {
            requestBodyMap.put("hide_charging", Utils.toRequestBody("1"));
        }
        if (fileDYUri.size() > 0) {
            requestBodyMap.put("storage", Utils.toRequestBody("imagex"));
        }
        for (int i = 0; i < fileDYUri.size(); i++) {
            requestBodyMap.put("picuri_" + (i + 1), Utils.toRequestBody(fileDYUri.get(i)));
        }
        reportForum("", requestBodyMap);
    }

    public boolean isPortrait = false;

    /**
     * Map values in the file branch stay plain objects, with width and height as Integers, because
     * they go to DouYinUpLoadImgUtils. In the text-only branch they are wrapped as RequestBody for
     * the direct multipart call.
     */
    public void createComment(String comments, String sns, String from) {
        comment = comments;
        sn = sns;

        // imgAllSize records the file count before any upload starts.
        imgAllSize = imgList.size();
        getView();
        EventMsgBean bean = new EventMsgBean();
        bean.setType("forum_push_start");
        EventBus.getDefault().post(bean);
        //各种条件判断
        DouYinUpLoadImgUtils.getInstance().setUploadType(uploadType);
        if (imgList.size() > 0) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("comment", comments);
            if (from.equals("details")) {
                map.put("tshop_group", groupId);
            } else {
                if (from.equals("order")) {
                    if (!TextUtils.isEmpty(sn)) {
                        map.put("tshop_order", sn);
                    }
                }
            }

            if (App.car != null) {
                map.put("car", App.car.getId() + "");
            }
            if (!TextUtils.isEmpty(gifParams)) {
                map.put("emoji", gifParams);
            }

            if (isHide) {
                map.put("hide_charging", "1");
            }
            if (fileDYUri.size() > 0) {
                map.put("storage", "imagex");
            }

            // An empty hasQrList leaves hasQr false, so is_public is True.
            boolean hasQr = false;

            for (int i = 0; i < hasQrList.size(); i++) {
                if (hasQrList.get(i)) {
                    hasQr = true;
                    break;
                }
            }
            if (hasQr) {
                map.put("is_public", "False");
            } else {
                map.put("is_public", "True");
            }


            // Width and height join the map and the data is set on the utility before the size
            // check, so the compress route already has the file list and fields.
            if (uploadType == 1) {
                map.put("width", videoWidth);
                map.put("height", videoHeight);
                DouYinUpLoadImgUtils.getInstance().setData(imgList, fileName, map);

                // MAX_SIZE is 100 × 1024 × 1024 = 104,857,600 bytes. A 150 MB video goes to
                // zipVideo and returns before getAuthParam, while a 50 MB one falls through to the
                // common upload below. Compression needs videoSize to be set by the caller, since
                // its default is 0.
                if (videoSize > MAX_SIZE) {
                    DouYinUpLoadImgUtils.getInstance().setIsPortrait(isPortrait);
                    DouYinUpLoadImgUtils.getInstance().setDuration(duration);
                    DouYinUpLoadImgUtils.getInstance().zipVideo(imgList.get(0));
                    activity.finish();
                    return;
                }
            }

            // Non-compressed route: the utility gets the data and starts its own credential
            // request; this presenter's getAuthParam is not called here.
            DouYinUpLoadImgUtils.getInstance().setData(imgList, fileName, map);
            DouYinUpLoadImgUtils.getInstance().getAuthParam();
            activity.finish();

        } else {
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("comment", Utils.toRequestBody(comments));
            if (from.equals("details")) {
                map.put("tshop_group", Utils.toRequestBody(groupId));
            } else {
                if (from.equals("order")) {
                    if (!TextUtils.isEmpty(sn)) {
                        map.put("tshop_order", Utils.toRequestBody(sn));
                    }
                }
            }
            if (!TextUtils.isEmpty(gifParams)) {
                map.put("emoji", Utils.toRequestBody(gifParams));
            }

            // Here hide_charging depends on App.car being set, unlike the file branch, where it is
            // added regardless of the car.
            if (App.car != null) {
                if (isHide) {
                    map.put("hide_charging", Utils.toRequestBody("1"));
                }
                map.put("car", Utils.toRequestBody(App.car.getId() + ""));
            }
            HashMap<String, Object> emptyMap = new HashMap<>();
            // The utility still receives the lists, with an empty field map, before the direct
            // post.
            DouYinUpLoadImgUtils.getInstance().setData(imgList, fileName, emptyMap);
            reportForum(map);
            activity.finish();
        }

    }

    /**
     * Byte size of the picked video; compared with MAX_SIZE only when uploadType is 1.
     */
    public long videoSize = 0;
    private long MAX_SIZE = 1024 * 1024 * 100;  //大于100M就压缩


    public void condenseImage(String fileDir) {
    }

    /**
     * Must be assigned before the credentials arrive; douYinUploadImage returns without uploading
     * while it is null.
     */
    public TTImageUploaderTop uploaderTop = null;  //抖音图片上传相关

    private String serviceId = "";

    /**
     * Filled by getAuthParam's success callback and read by douYinUploadImage.
     */
    private String seeSionToken = "";
    private String keyId = "";
    private String secretAccessKey = "";
    private String expiredTime = "";

    /**
     * POSTs with no body, copies the token parts from the response detail and the service id into
     * the fields above, then uploads imgList with fileName. An error leaves the fields unchanged
     * and starts no upload.
     */
    public void getAuthParam() {
        OkHttpUtils.getInstace()
                .post(Api.BASE_HOST + "api/ac/upload_auth_token/", null, true, new AbstractNetWorkCallback<ImageXBean>() {
                    @Override
                    public void onSuccess(ImageXBean data) {

                        expiredTime = data.getDetail().getExpiredTime();
                        keyId = data.getDetail().getAccessKeyID();
                        secretAccessKey = data.getDetail().getSecretAccessKey();
                        seeSionToken = data.getDetail().getSessionToken();
                        serviceId = data.getServiceid();
                        douYinUploadImage(imgList, fileName);

                    }

                    @Override
                    public void onError(String msg) {
                    }
                });

    }

    /**
     * Builds one TTImageUploaderConfig from both lists and the stored credentials, applies it to
     * uploaderTop and starts it; an empty img list gives zero-length arrays and a file count of 0.
     */
    public void douYinUploadImage(ArrayList<String> img, ArrayList<String> names) {
        if (uploaderTop == null) {
            return;
        }
        TTImageUploaderConfig config = new TTImageUploaderConfig();
        config.mFilePathNames = new String[img.size()]; // 文件路径
        config.mFileNames = new String[img.size()];
        for (int i = 0; i < img.size(); i++) {
            config.mFilePathNames[i] = img.get(i);
            // Each remote name is prefixed charging_review/ and suffixed with the current
            // millisecond time. For example, name abc at time t becomes charging_review/abc_t, so
            // repeated names still differ between calls.
            config.mFileNames[i] = "charging_review/" + names.get(i) + "_" + System.currentTimeMillis();  //文件名，我们以charging_review存储
        }
        config.mFileCount = img.size();  //文件个数，与 mFilePathNames、mFileNames 长度相等

        config.mSpace = serviceId; // 上传空间 ID
        config.mSessionToken = seeSionToken; // 企业专属 SessionToken
        //上传token，企业专属 SecretKey
        config.mSecretAccessKey = secretAccessKey;
        // 企业专属Key
        config.mAccessKeyId = keyId;
        //过期时间
        config.mExpiredTime = expiredTime;
        config.mRegion = "cn-north-1";
        config.mFileType = "image"; // 本示例为图片上传
        config.mImageHostName = "imagex.volcengineapi.com";
        config.mProcessAction = 1;
        // More than three files use three sockets: four files get 3, while three files get 1.
        if (img.size() > 3) {
            config.mSocketNum = 3;
        } else {
            config.mSocketNum = 1;
        }

        config.mFileRetryCount = 3;
        uploaderTop.setUploadConfig(config);

        uploaderTop.start();


    }

    /**
     * Skips the request when there is no car, the manager is not valid or the car state is not
     * online, and passes null to showBottomProgress. Request errors also pass null, so the view
     * gets null both when nothing was fetched and on failure.
     */
    public void getCarChargingStationData() {
        // The null check comes first so getState and getId are never called on a missing car.
        if (App.car == null || !App.manager.getIsValid() || !App.car.getState().equals("online")) {
            if (getView() == null) {
                return;
            }
            getView().showBottomProgress(null);
            return;
        }
        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/car/" + App.car.getId() + "/current_cs/", null, new AbstractNetWorkCallback<ChargeStationBean>() {

            @Override
            public void onSuccess(ChargeStationBean data) {
                if (getView() == null) {
                    return;
                }
                getView().showBottomProgress(data);
            }

            @Override
            public void onError(String msg) {
                if (getView() == null) {
                    return;
                }

                getView().showBottomProgress(null);
                MyLog.e("tag___error", msg);
            }
        });
    }
}
