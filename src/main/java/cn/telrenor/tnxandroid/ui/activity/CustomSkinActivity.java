/*
 * Lets the user name a custom car skin, pick photos for up to four sides of the car, and pay for
 * it. Tapping pay checks for a name and at least two photos, then asks the presenter to create the
 * skin. On success, each chosen photo goes to the presenter's condenseImage with the new id. Once
 * addCustomSkinSuccess sees that all of them are done, the pay dialog opens. Confirming the dialog
 * posts an order, whose reply starts Alipay or WeChat Pay depending on the dialog's pay type, and
 * both payment paths end in paySuccess.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.mvp.contract.CustomSkinContract;
import cn.telrenor.tnxandroid.mvp.model.bean.AliPayOrderBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CarModelBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CarSkinStyleBean;
import cn.telrenor.tnxandroid.mvp.model.bean.EventBusPayBean;
import cn.telrenor.tnxandroid.mvp.model.bean.PayResult;
import cn.telrenor.tnxandroid.mvp.model.bean.WeixinPayOrderBean;
import cn.telrenor.tnxandroid.mvp.presenter.CustomSkinPresenter;
import cn.telrenor.tnxandroid.ui.dialog.CustomSkinHelpDialog;
import cn.telrenor.tnxandroid.ui.dialog.PayDialog;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.widget.GlideEngine;

import com.alipay.sdk.app.PayTask;
import com.cxz.baselibs.base.BaseMvpActivity;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.utils.JumpIntent;
import com.cxz.baselibs.utils.MyLog;
import com.cxz.baselibs.utils.ToastUtils;
import com.google.gson.Gson;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class CustomSkinActivity extends BaseMvpActivity<CustomSkinPresenter> implements CustomSkinContract.View {
    @BindView(R.id.img_front)
    ImageView imgFront;
    @BindView(R.id.img_rear)
    ImageView imgRear;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_custom_name)
    EditText customName;
    @BindView(R.id.linear_progress)
    LinearLayout progress;

    private PayDialog dialog;
    private CustomSkinHelpDialog customSkinHelpDialog;
    /**
     * Request code shared by the album launch and the permission request; onActivityResult only
     * handles results that carry it.
     */
    private static final int RESQUEST_IMAGE = 1000;
    /**
     * Side the next picked photo belongs to: 0 front, 1 rear, 2 left, 3 right. onClick sets it and
     * onActivityResult reads it.
     */
    private int index = 0;
    /**
     * Only rightImg gets an initializer, so the other three start null; TextUtils.isEmpty treats
     * null and "" alike, so a side with no photo is skipped either way.
     */
    private String frontImg, rearImg, leftImg, rightImg = "";
    /**
     * Rebuilt on each pay tap from the non-empty side paths; its size is the image count that
     * addCustomSkinSuccess waits for.
     */
    private ArrayList<String> imgPath = new ArrayList<>();
    public ArrayList<File> fileList = new ArrayList<>();

    /**
     * Id of the skin created on the server, kept as text so the pay dialog can put it in the order
     * comment.
     */
    private String customId = "";

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_custom_skin;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initData() {
        initTitleBar("定制皮肤");

        setRightImageVisibility(R.drawable.ic_right_top_user_help_bg, View.VISIBLE);
        // The lambda reads customSkinHelpDialog only when tapped, so assigning it on the next line
        // is early enough.
        ivRight.setOnClickListener(view -> customSkinHelpDialog.showDialog());

        customSkinHelpDialog = new CustomSkinHelpDialog(this);
        //显示车库
        if (getIntent().hasExtra("has_right")) {
            setRightLeftImageVisibility(R.drawable.ic_car_warehouse_bg, View.VISIBLE);
            ivRightLeft.setOnClickListener(view -> {
                JumpIntent.jump(this, CarWarehouseActivity.class);
            });
        }

        // The answer comes back through showCustomCarSkinPrice, which writes it to both the pay
        // dialog and the pay button.
        mPresenter.getCustomCarSkinPrice();

        dialog = new PayDialog(this) {
            @Override
            public void checkClick(int type) {

            }

            @Override
            public void payCouponClick() {

            }

            // Builds an order whose comment is the JSON of a CarModelBean carrying only customId,
            // with the address and contact fields filled with "-". The reply arrives in
            // postCarSkinOrderSuccess.
            @Override
            public void sureClick(int type) {
                CarModelBean temp = new CarModelBean();
                temp.setId(customId);
                String testAgree = new Gson().toJson(temp);

                Map<String, RequestBody> map = new HashMap<>();
                map.put("group", Utils.toRequestBody("testudio_custom"));
                map.put("firstname", Utils.toRequestBody("-"));
                map.put("province", Utils.toRequestBody("-"));
                map.put("city", Utils.toRequestBody("-"));
                map.put("address", Utils.toRequestBody("-"));
                map.put("mobile", Utils.toRequestBody("-"));
                map.put("comment", Utils.toRequestBody(testAgree));

                mPresenter.postCarSkinOrderSuccess(map);
            }

        };
        dialog.setTitleText("定制皮肤");

        tvPay.setOnClickListener(view -> {
            if (TextUtils.isEmpty(customName.getText().toString().trim())) {
                ToastUtils.show("定制皮肤名称不能为空");
                return;
            }
            imgPath.clear();
            if (!TextUtils.isEmpty(frontImg))
                imgPath.add(frontImg);
            if (!TextUtils.isEmpty(rearImg))
                imgPath.add(rearImg);
            if (!TextUtils.isEmpty(leftImg))
                imgPath.add(leftImg);
            if (!TextUtils.isEmpty(rightImg))
                imgPath.add(rightImg);

            // Example: with front and left picked, imgPath holds two paths and the tap goes on;
            // with front alone it holds one and stops with a toast.
            if (imgPath.size() < 2) {
                ToastUtils.show("至少上传两张车辆图片");
                return;
            }
            // The overlay stays up until createCustomSuccess gets null or addCustomSkinSuccess
            // sees that every image is done.
            progress.setVisibility(View.VISIBLE);

            Map<String, RequestBody> params = new HashMap<>();
            params.put("name", Utils.toRequestBody(customName.getText().toString()));
            params.put("stat__in", Utils.toRequestBody("2,3"));
            mPresenter.createCustomSkin(params);
        });

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");

        // 拦截进度遮罩上的点击
        progress.setOnClickListener(view -> {
        });
    }

    @OnClick({R.id.img_front, R.id.img_rear, R.id.img_left, R.id.img_right})
    public void onClick(View view) {
        // The album opens as a separate activity, so its result arrives only after this switch has
        // set index, even though selectorPhoto runs first.
        selectorPhoto();
        switch (view.getId()) {
            case R.id.img_front:
                index = 0;
                break;
            case R.id.img_rear:
                index = 1;
                break;
            case R.id.img_left:
                index = 2;
                break;
            case R.id.img_right:
                index = 3;
                break;
        }
    }

    @Override
    protected CustomSkinPresenter createPresenter() {
        return new CustomSkinPresenter();
    }

    @Override
    public void showCustomCarSkinPrice(String price) {
        dialog.setPriceText(price);
        tvPay.setText(String.format("%s元定制该皮肤", price));
    }

    @Override
    public void createCustomSuccess(MsgBean data) {
        // On a null reply the overlay is hidden and nothing else happens, so no images are sent
        // and the pay dialog never opens.
        if (data == null) {
            progress.setVisibility(View.GONE);
            return;
        }

        customId = data.getId() + "";

        // Each non-empty side goes to the presenter with its server field name and the new skin
        // id. The same emptiness test built imgPath, so the number of calls matches its size.
        if (!TextUtils.isEmpty(frontImg))
            mPresenter.condenseImage(this, frontImg, "pic_front", data.getId(), customName.getText().toString());
        if (!TextUtils.isEmpty(rearImg))
            mPresenter.condenseImage(this, rearImg, "pic_rear", data.getId(), customName.getText().toString());
        if (!TextUtils.isEmpty(leftImg))
            mPresenter.condenseImage(this, leftImg, "pic_left", data.getId(), customName.getText().toString());
        if (!TextUtils.isEmpty(rightImg))
            mPresenter.condenseImage(this, rightImg, "pic_right", data.getId(), customName.getText().toString());
    }

    @Override
    public void addCustomSkinSuccess(MsgBean data) {
        if (data == null) {
            return;
        }

        // Runs once per image reply. Only when the presenter's atomicInteger equals the number of
        // paths in imgPath does the overlay hide and the dialog show; for example, with three
        // photos the first two replies change nothing.
        if (mPresenter.atomicInteger.get() == imgPath.size()) {
            progress.setVisibility(View.GONE);
            dialog.showDialog();
        }
    }

    @Override
    public void postCarSkinOrderSuccess(CarSkinStyleBean data) {
        // Pay type 2 starts Alipay and 1 starts WeChat Pay; any other value starts no payment.
        if (dialog.payType() == 2) {
            mPresenter.aliPay(data);
        } else if (dialog.payType() == 1) {
            mPresenter.wxPay(data);
        }
    }

    @Override
    public void wxPaySuccess(WeixinPayOrderBean data) {
        PayReq req = new PayReq();
        req.appId = data.appid;
        req.partnerId = data.partnerid;
        req.prepayId = data.prepayid;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = data.noncestr;
        req.timeStamp = data.timestamp;
        req.sign = data.sign;
        // onWxPayThread checks for this same "custom" string in the event tag before treating the
        // payment as done.
        req.extData = "custom";
        weixinPay(req);
    }

    @Override
    public void aliPaySuccess(AliPayOrderBean aliPayOrderBean) {
        // payV2 is called on a new thread, and its result map is posted through mHandler so that
        // the status check and paySuccess run on the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(CustomSkinActivity.this);
                Map<String, String> result = alipay.payV2(aliPayOrderBean.orderString, true);
                MyLog.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The Handler is built without a Looper argument, so it binds to the thread that creates the
     * activity. Only SDK_PAY_FLAG messages are handled, and any status other than success leaves
     * this screen open.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess();
                    }
                    break;
            }
        }
    };

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created and registered in initData; weixinPay relies on it being set by then.
     */
    public IWXAPI api;

    private void weixinPay(PayReq req) {
        api.sendReq(req);
    }

    public void selectorPhoto() {
        // The album opens only when both camera and storage permissions are held; otherwise this
        // call just requests them.
        if (EasyPermissions.hasPermissions(this,
                new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"})) {
            EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
                    .setFileProviderAuthority("cn.telrenor.tnxandroid.fileprovider")
                    .setCount(1)
                    .setPuzzleMenu(false)
                    .start(RESQUEST_IMAGE);
        } else {
            EasyPermissions.requestPermissions(this, "请打开拍照和读取照片权限", RESQUEST_IMAGE,
                    new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"});
        }
    }

    /**
     * 支付成功
     */
    public void paySuccess() {
        // Reached from both payment paths: the Alipay status handler and the WeChat pay event.
        JumpIntent.jump(this, CarWarehouseActivity.class);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled pick leaves the current paths and previews as
        // they were.
        if (requestCode == RESQUEST_IMAGE && resultCode == -1) {
            ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (photos != null) {
                // Each photo overwrites the side chosen by index, so if more than one came back,
                // the last one wins.
                for (int i = 0; i < photos.size(); i++) {
                    switch (index) {
                        case 0:
                            frontImg = photos.get(i).path;
                            imgFront.setImageURI(photos.get(i).uri);
                            break;
                        case 1:
                            rearImg = photos.get(i).path;
                            imgRear.setImageURI(photos.get(i).uri);
                            break;
                        case 2:
                            leftImg = photos.get(i).path;
                            imgLeft.setImageURI(photos.get(i).uri);
                            break;
                        case 3:
                            rightImg = photos.get(i).path;
                            imgRight.setImageURI(photos.get(i).uri);
                            break;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayThread(EventBusPayBean msg) {
        // Events with any other tag are ignored and leave this screen open.
        if (msg.tag.equals("custom")) {
            // 支付成功
            paySuccess();
        }
    }
}
