/*
 * Lets a signed-in user change their avatar and nickname and link or unlink WeChat and Douyin
 * accounts. initData fills the header from App.manager, then queries the server for existing links
 * and records each link's id and bound flag. The click handler uses those flags to choose between
 * starting authorization and showing the unlink dialog. Bind results arrive through EventBus as
 * bind_success events, and name changes through onActivityResult. Avatar picks also arrive through
 * onActivityResult and feed a compress-then-upload chain. Successful edits set result code 10012
 * for the caller.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.model.bean.EventMsgBean;
import cn.telrenor.tnxandroid.mvp.model.bean.UserBindDataBean;
import cn.telrenor.tnxandroid.ui.dialog.UnBindWxDialog;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.widget.GlideEngine;
import cn.telrenor.tnxandroid.widget.roundedimageview.RoundedImageView;
import cn.telrenor.tnxandroid.http.api.Api;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.cxz.baselibs.base.BaseActivity;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.utils.JumpIntent;
import com.cxz.baselibs.utils.MyLog;
import com.cxz.baselibs.utils.ToastUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class EditUserInformationActivity extends BaseActivity {
    @BindView(R.id.user_icon)
    RoundedImageView userIcon;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_wx)
    TextView userWx;

    /**
     * REQUEST_IMAGE serves both the photo album and its permission request. REQUEST_NAME
     * identifies the name editor's result.
     */
    public static final int REQUEST_IMAGE = 11011;
    public static final int REQUEST_NAME = 11012;
    @BindView(R.id.textView7)
    TextView textView7;
    @BindView(R.id.user_dy)
    TextView userDy;
    /**
     * Current nickname, seeded from App.manager and replaced when the name editor returns one. It
     * is also the editor's starting text.
     */
    private String userNameTv;

    /**
     * isBind comes from App.manager and gates avatar editing. bindWx and bindDy come from the
     * server query or bind events, and they decide whether tapping a link row binds or unbinds.
     */
    private boolean isBind;
    private boolean bindWx;
    private boolean bindDy = false;
    /**
     * Server ids of the link records, used to build the delete URL. They stay 0 until getBindData
     * finds the matching site.
     */
    private int WxId;
    private int DouYinId;


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_edit_user_information;
    }

    public IWXAPI api;

    @Override
    protected void initData() {
        initWx();
        userNameTv = App.manager.getUserName();
        isBind = App.manager.isBind();
        userIcon.setImageResource(R.mipmap.my_fr_header);
        // The default label stays unless the stored name is non-empty, in which case the stored
        // name replaces it.
        userName.setText("绑定微信");
        Glide.with(this).load(App.manager.getUserHead())
                .placeholder(R.mipmap.my_fr_header)
                .error(R.mipmap.my_fr_header)
                .into(userIcon);
        if (!TextUtils.isEmpty(App.manager.getUserName())) {
            userName.setText(App.manager.getUserName());
        }
        getBindData();
    }

    private void getBindData() {
        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/wxprofile/", null, new AbstractNetWorkCallback<UserBindDataBean>() {
            @Override
            public void onSuccess(UserBindDataBean data) {
                // Each result is matched on its site field, wechat or douyin. If a site appears
                // more than once, the id of the last match wins. The null checks skip the text
                // update if the views are null when the response arrives.
                for (int i = 0; i < data.getResults().size(); i++) {
                    if (data.getResults().get(i).getSite().equals("wechat")) {
                        if (userWx != null)
                            userWx.setText("已绑定");
                        WxId = data.getResults().get(i).getId();
                        bindWx = true;
                    }
                    if (data.getResults().get(i).getSite().equals("douyin")) {
                        if (userDy != null)
                            userDy.setText("已绑定");
                        DouYinId = data.getResults().get(i).getId();
                        bindDy = true;

                    }
                }
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }


    private void initWx() {
        // Creates and registers the WeChat API handle used by the bind row. initData calls this
        // first so the handle exists before any bind request.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Handles bind_success events on the main thread: it marks the matching site bound, updates
     * its row, shows a toast and closes the screen. Other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgBean event) {
        if (event.getType().equals("bind_success")) {
            if (event.getBindType().equals("wechat")) {
                bindWx = true;
                userWx.setText("已绑定");
            } else if (event.getBindType().equals("douyin")) {
                bindDy = true;
                userDy.setText("已绑定");
            }
            ToastUtils.show("绑定成功");
            finish();
        }
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.bt_back, R.id.linear_icon, R.id.linear_name, R.id.linear_bind_wx,
            R.id.linear_cancellation, R.id.linear_bind_dy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.linear_icon: {
                if (!isBind) {
                    Toast.makeText(this, "请先绑定微信", Toast.LENGTH_SHORT).show();
                } else {
                    if (!Utils.isClickable()) {
                        return;
                    }
                    // The album is opened with its camera option on, so camera and storage
                    // permissions are both checked. If either is missing, only the request is made
                    // and the user must tap again.
                    String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    if (EasyPermissions.hasPermissions(this, perms)) {
                        // Exactly one photo may be picked, and it comes back in onActivityResult
                        // under REQUEST_IMAGE.
                        EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
                                .setFileProviderAuthority("cn.telrenor.tnxandroid.fileprovider")
                                .setPuzzleMenu(false)
                                .setCount(1)
                                .start(REQUEST_IMAGE);
                    } else {
                        EasyPermissions.requestPermissions(this, "请打开拍照和读取照片权限", REQUEST_IMAGE, perms);
                    }
                }
                break;
            }
            case R.id.linear_name: {
                Intent intent = new Intent(this, ChangeNameActivity.class);
                intent.putExtra("name", userNameTv);
                startActivityForResult(intent, REQUEST_NAME);
                break;
            }
            // When WeChat is not yet linked, this sends an auth request with state wx_bind_my, but
            // only if the WeChat app is installed. When it is already linked, a confirmation
            // dialog deletes the stored link.
            case R.id.linear_bind_wx:
                if (!bindWx) {
                    if (Utils.checkMapAppsIsExist(this, "com.tencent.mm")) {
                        final SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wx_bind_my";
                        api.sendReq(req);
                    } else {
                        Toast.makeText(this, "请先安装微信APP", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    new UnBindWxDialog(this) {
                        @Override
                        public void sureClick() {
                            unBindWx(WxId);
                        }
                    }.showDialog();
                }
                break;
            case R.id.linear_cancellation:
                JumpIntent.jump(this, UnRegisterAccountActivity.class, new Bundle());
                break;
            case R.id.linear_bind_dy:
                if (!bindDy) {
                    // The Douyin branch mirrors the WeChat one without an install check. Unlinking
                    // reuses unBindWx with DouYinId, because both kinds of link live under the
                    // same wxprofile endpoint.
                    DouYinOpenApi douyinOpenApi = DouYinOpenApiFactory.create(this);
                    Authorization.Request request = new Authorization.Request();
                    request.scope = "user_info";
                    request.state = "bind";
                    douyinOpenApi.authorize(request);
                } else {
                    new UnBindWxDialog(this) {
                        @Override
                        public void sureClick() {
                            unBindWx(DouYinId);
                        }
                    }.showDialog();
                }
                break;
        }
    }

    /**
     * Sends DELETE to the link record with the given id, so id 7 targets api/wxprofile/7/. Success
     * is reported through deleteSuccess rather than onSuccess, and it sets result 10012 and closes
     * the screen. An error body shows its detail text.
     */
    private void unBindWx(int id) {
        OkHttpUtils.getInstace().delete(Api.BASE_HOST + "api/wxprofile/" + id + "/", null, new AbstractNetWorkCallback<MsgBean>() {
            @Override
            public void onSuccess(MsgBean data) {

            }

            @Override
            public void onBindError() {

            }

            @Override
            public void deleteSuccess() {
                ToastUtils.show("解绑成功");
                setResult(10012);
                finish();

            }

            @Override
            public void onError(String error) {

            }


            @Override
            public void onErrorMsgBean(MsgBean errorBean) {
                super.onErrorMsgBean(errorBean);
                ToastUtils.show(errorBean.getDetail());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first picked photo is shown at once from its uri, while its file path goes on to
        // compression and upload. The preview stays even if the upload later fails.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (resultPhotos != null && resultPhotos.size() > 0) {
                Photo photo = resultPhotos.get(0);
                userIcon.setImageURI(photo.uri);
                updateUserIcon(photo.path);
            }

        } else if (requestCode == REQUEST_NAME && resultCode == 12312) {
            if (data != null) {
                if (data.hasExtra("userName")) {
                    String name = data.getStringExtra("userName");
                    userNameTv = name;
                    userName.setText(userNameTv);
                    setResult(10012);

                }
            }
        }
    }

    private void updateUserIcon(String path) {
        // Compresses the image with Luban into the external cache dir, or the internal one when
        // external is unavailable. Images of 100 KB or less are left uncompressed. The filter also
        // skips empty paths and names ending in .gif in any letter case.
        Luban.with(this)
                .load(path)
                .ignoreBy(100)
                .setTargetDir((getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir()).getAbsolutePath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        if (TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")) {
                            return false;
                        }
                        return true;//启用压缩
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // The upload runs only in Luban's success callback, so it starts once the
                        // compressed file exists. A compression error is only logged and nothing
                        // is uploaded.
                        OkHttpUtils.getInstace().uploadUserImage(Api.BASE_HOST + "api/ugcprofile/me/", file.getAbsolutePath(), null, new AbstractNetWorkCallback<MsgBean>() {
                            @Override
                            public void onSuccess(MsgBean data) {
                                ToastUtils.show("修改头像成功");
                                setResult(10012);
                            }

                            @Override
                            public void onError(String error) {

                            }

                            @Override
                            public void onErrorMsgBean(MsgBean errorBean) {
                                super.onErrorMsgBean(errorBean);
                                if (errorBean != null && !TextUtils.isEmpty(errorBean.getDetail())) {
                                    ToastUtils.show(errorBean.getDetail());
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyLog.e("tag__压缩", e.getMessage());
                    }
                }).launch();
    }
}
