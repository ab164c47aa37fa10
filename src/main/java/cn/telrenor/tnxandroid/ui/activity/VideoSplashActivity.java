/*
 * Shows the entry screen for viewing driving videos from a USB drive. initData reads a
 * removable-volume path, records whether the launch intent carried a "type" extra, and builds the
 * capacity dialog. Click handling then sends the user to product details, opens that dialog, or
 * opens VideoActivity, but VideoActivity only opens once a removable volume is found. The activity
 * also listens on the main thread for EventMsgBean events and closes itself on an
 * "upload_car_video" event.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.mvp.model.bean.EventMsgBean;
import cn.telrenor.tnxandroid.ui.dialog.VideoShopDialog;

import com.cxz.baselibs.base.BaseActivity;
import com.cxz.baselibs.utils.JumpIntent;
import com.cxz.baselibs.utils.MyLog;
import com.cxz.baselibs.utils.ToastUtils;

import java.lang.reflect.Method;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoSplashActivity extends BaseActivity {

    /**
     * Created once in initData. The onClick handler for tv_u_pan relies on initData having run
     * first.
     */
    private VideoShopDialog videoShopDialog;
    /**
     * Set to true in initData when the launch intent has a "type" extra, whatever its value. It is
     * forwarded to VideoActivity as "is_form_forum".
     */
    private boolean isFromForum = false;
    /**
     * Holds the latest removable-volume path. It is refreshed on every camera-open click, so a
     * drive inserted after launch is still detected.
     */
    private String path;
    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_video_splash;
    }

    /**
     * Returns the path of the last removable storage volume, or an empty string if none is found.
     */
    public String externalSDCardPath() {
        String tag = "tag2";
        String storagePath = "";
        String newStoragePath = "";
        try {
            StorageManager mStorageManager = (StorageManager) getSystemService(Context.STORAGE_SERVICE);
            List<StorageVolume> mVolumes = mStorageManager.getStorageVolumes();
            // getPath and isRemovable are looked up by reflection on StorageVolume and made
            // accessible before being invoked on each volume.
            Class<?> mVolumeClass = Class.forName("android.os.storage.StorageVolume");
            Method mPathMethod = mVolumeClass.getDeclaredMethod("getPath");
            Method mIsRemovableMethod = mVolumeClass.getDeclaredMethod("isRemovable");
            mPathMethod.setAccessible(true);
            mIsRemovableMethod.setAccessible(true);
            // storagePath is only overwritten for removable volumes, so after the loop it holds
            // the last removable one. For example, volumes [internal, removable A, removable B]
            // give B, and [internal] alone gives "".
            for (int i = 0; i < mVolumes.size(); i++) {

                StorageVolume mVolume = mVolumes.get(i);
                String mPath = (String) mPathMethod.invoke(mVolume);
                Boolean mIsRemovable = (Boolean) mIsRemovableMethod.invoke(mVolume);

                if (mIsRemovable != null && mIsRemovable) { storagePath = mPath;}
                newStoragePath = storagePath;
                MyLog.i(tag, "mPath is === " + mPath + "isRemoveble == " + mIsRemovable);
            }
        } catch (Exception e) {
            MyLog.i(tag, "e == " + e.getMessage());
        }

        if (!TextUtils.isEmpty(storagePath)) {
            if (storagePath.contains("storage")) {}
        }
        return newStoragePath;

    }

    @Override
    protected void initData() {
        path=externalSDCardPath();
        initTitleBar("Tesla行车视频播放器");
        // sureClick maps the chosen capacity 64, 128 or 256 to a product id. Any other id still
        // opens ProductDetailsActivity, but with no product_id in the bundle.
        videoShopDialog = new VideoShopDialog(this) {
            @Override
            public void sureClick(int id) {
                super.sureClick(id);
                Bundle bundle = new Bundle();
                switch (id) {
                    case 64:
                        bundle.putString("product_id", "sentry-u-64");
                        break;
                    case 128:
                        bundle.putString("product_id", "sentry-u-128");
                        break;
                    case 256:
                        bundle.putString("product_id", "sentry-u-256");
                        break;
                }
                JumpIntent.jump(VideoSplashActivity.this,ProductDetailsActivity.class,bundle);
            }
        };
        if (getIntent().hasExtra("type")){
            isFromForum=true;
        }
    }

    @OnClick({R.id.tv_zjt, R.id.tv_u_pan, R.id.btn_cam_open})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_zjt:
                Bundle bundle = new Bundle();
                bundle.putString("product_id","type-c-usb-adapter");
                JumpIntent.jump(this,ProductDetailsActivity.class,bundle);
                break;
            case R.id.tv_u_pan:
                videoShopDialog.showDialog();
                break;
            case R.id.btn_cam_open:
                // The path is re-read on each click. An empty result shows a toast instead of
                // opening the player.
                path=externalSDCardPath();
                if (!TextUtils.isEmpty(path)){
                    Bundle bundle1 = new Bundle();
                    bundle1.putBoolean("is_form_forum", isFromForum);
                    JumpIntent.jump(this, VideoActivity.class, bundle1);
                }else {
                    ToastUtils.show("请先插入U盘");
                }

                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgBean eventMsgBean) {
        // Only the "upload_car_video" type closes the screen. Every other event type is ignored.
        if (eventMsgBean.getType().equals("upload_car_video")){
            finish();
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
