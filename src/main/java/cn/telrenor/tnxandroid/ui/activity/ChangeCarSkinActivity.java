/*
 * Lets the user browse car skins by category, preview the selected skin on the car image, and
 * unlock it by paying or by claiming a free gift. Category titles come from the launching intent,
 * and each one becomes a CarStyleItemFragment page. Page selection and EventBus MsgBean events
 * both write the shared skin and isLock fields and set the unlock button's text and clickability.
 * The pay dialog's confirm creates an order through the presenter. postCarSkinOrderSuccess then
 * asks for an Alipay or WeChat order, which aliPaySuccess or wxPaySuccess starts. An Alipay result
 * returns through mHandler, and an EventBusPayBean tagged "carSkin" is also handled; both lead to
 * paySuccess.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.mvp.contract.ChangeCarSkinContract;
import cn.telrenor.tnxandroid.mvp.model.bean.AliPayOrderBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CarModelBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CarSkinStyleBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CarStyleTitleBean;
import cn.telrenor.tnxandroid.mvp.model.bean.EventBusPayBean;
import cn.telrenor.tnxandroid.mvp.model.bean.EventMsgBean;
import cn.telrenor.tnxandroid.mvp.model.bean.PayResult;
import cn.telrenor.tnxandroid.mvp.model.bean.WeixinPayOrderBean;
import cn.telrenor.tnxandroid.mvp.presenter.ChangeCarSkinPresenter;
import cn.telrenor.tnxandroid.ui.adapter.CarStyleViewPagerAdapter;
import cn.telrenor.tnxandroid.ui.dialog.PayDialog;
import cn.telrenor.tnxandroid.ui.dialog.UnBindWxDialog;
import cn.telrenor.tnxandroid.ui.fragment.CarStyleItemFragment;
import cn.telrenor.tnxandroid.utils.Utils;

import com.alipay.sdk.app.PayTask;
import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.cxz.baselibs.base.BaseMvpActivity;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.utils.JumpIntent;
import com.cxz.baselibs.utils.MyLog;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeCarSkinActivity extends BaseMvpActivity<ChangeCarSkinPresenter> implements ChangeCarSkinContract.View {
    @BindView(R.id.x_tab_layout_car_style)
    XTabLayout tabLayout;
    @BindView(R.id.car_style_viewpager)
    ViewPager carStyleViewpager;
    @BindView(R.id.bt_change_skin)
    TextView btChangeSkin;
    @BindView(R.id.img_custom_skin)
    ImageView imgCustomSkin;
    @BindView(R.id.car_img)
    ImageView carImg;
    /**
     * One page fragment per entry of titleList, in the same order, so a pager position indexes
     * both lists.
     */
    private ArrayList<Fragment> viewList = new ArrayList<>();
    private CarStyleViewPagerAdapter carStyleViewPagerAdapter;
    private ArrayList<CarStyleTitleBean> titleList = new ArrayList<>();
    /**
     * Id of the currently selected skin, written by onPageSelected and onEventMainThread and sent
     * in both the order and the free-claim requests; the unlock button ignores clicks while it is
     * empty.
     */
    private String skin;
    /**
     * Set by showCarSkinPrice and inserted into the unlock label, e.g. "6" gives "6元解锁该皮肤".
     */
    private String price;
    /**
     * Recomputed on each selection; in onPageSelected it is true only when the selected page has a
     * non-empty preview picture.
     */
    private boolean isLock = false;
    private PayDialog payDialog;
    private UnBindWxDialog giftDialog;
    private CarSkinStyleBean aliPay;
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Receives the Alipay result map posted from the payment thread in aliPaySuccess, so
     * paySuccess runs on the thread that built this Handler rather than on the payment thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 微信支付
     */
    public IWXAPI api;

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Must run after titleList is filled, because it creates one page per title, passing each
     * title's code to its fragment.
     */
    private void initViewPager() {
        for (int i = 0; i < titleList.size(); i++) {
            Fragment fragment = CarStyleItemFragment.newInstance(titleList.get(i).getCode());
            viewList.add(fragment);
        }
        carStyleViewPagerAdapter = new CarStyleViewPagerAdapter(getSupportFragmentManager(), viewList, titleList);
        carStyleViewpager.setAdapter(carStyleViewPagerAdapter);
        tabLayout.setupWithViewPager(carStyleViewpager);
        tabLayout.setTabMode(0);
        // Keeps every page alive off screen, so the fragments read in onPageSelected keep their
        // selection state.
        carStyleViewpager.setOffscreenPageLimit(titleList.size());
        carStyleViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The cast holds because initViewPager puts only CarStyleItemFragment instances
                // into viewList.
                skin = ((CarStyleItemFragment) viewList.get(position)).getSkin();
                String selectorPicture = ((CarStyleItemFragment) viewList.get(position)).getSelectorPicture();
                Glide.with(ChangeCarSkinActivity.this).load(selectorPicture).placeholder(R.mipmap.unknow).into(carImg);
                if (TextUtils.isEmpty(selectorPicture)) {
                    isLock = false;
                } else {
                    isLock = true;
                }
                // The button becomes active only when the page has a picture and its fragment
                // reports the selection as not locked. In that case a first-gift skin shows the
                // free-claim label and any other skin shows the price label.
                if (isLock && !((CarStyleItemFragment) viewList.get(position)).getSelectorIsLock()) {
                    btChangeSkin.setClickable(true);
                    if (((CarStyleItemFragment) viewList.get(position)).hasFirstGift()) {
                        btChangeSkin.setText("免费领取");
                    } else {
                        btChangeSkin.setText(String.format("%s元解锁该皮肤", price));
                    }
                    btChangeSkin.setBackgroundResource(R.mipmap.ic_unlock_skin_bt_bg);
                } else {
                    btChangeSkin.setClickable(false);
                    btChangeSkin.setText("解锁该皮肤");
                    btChangeSkin.setBackgroundResource(R.drawable.ic_unlock_skin_bt_bg_is_lock);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_change_car_skin;
    }

    @Override
    protected ChangeCarSkinPresenter createPresenter() {
        return new ChangeCarSkinPresenter();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // On confirm, builds the order form: group is fixed, the address-style fields are "-", and
        // comment carries the car id and skin serialized to JSON by Gson.
        payDialog = new PayDialog(ChangeCarSkinActivity.this) {
            @Override
            public void sureClick(int type) {
                CarModelBean carModelBean = new CarModelBean();
                carModelBean.setCar(App.car.getId() + "");
                carModelBean.setSkin(skin);
                Gson gson = new Gson();
                String requestCarModel = gson.toJson(carModelBean);
                Map<String, RequestBody> postMap = new HashMap<>();
                postMap.put("group", Utils.toRequestBody("testudio_skin"));
                postMap.put("firstname", Utils.toRequestBody("-"));
                postMap.put("province", Utils.toRequestBody("-"));
                postMap.put("city", Utils.toRequestBody("-"));
                postMap.put("address", Utils.toRequestBody("-"));
                postMap.put("mobile", Utils.toRequestBody("-"));
                postMap.put("comment", Utils.toRequestBody(requestCarModel));
                mPresenter.postCarSkinOrderSuccess(postMap);
            }

            @Override
            public void checkClick(int type) {
            }

            @Override
            public void payCouponClick() {
            }
        };
        payDialog.setTitleText("皮肤购买");
        // Titles come only from the "titleList" extra; without it the list stays empty and the
        // pager has no pages.
        if (getIntent() != null && getIntent().hasExtra("titleList")) {
            titleList.addAll((ArrayList<CarStyleTitleBean>) getIntent().getSerializableExtra("titleList"));
        }
        initTitleBar("变更皮肤");
        int skinSize = titleList.size();
        setRightImageVisibility(R.drawable.ic_car_warehouse_bg, View.VISIBLE);
        ivRight.setOnClickListener(view -> {
            JumpIntent.jump(ChangeCarSkinActivity.this, CarWarehouseActivity.class);
        });
        imgCustomSkin.setOnClickListener((View view) -> {
            JumpIntent.jump(ChangeCarSkinActivity.this, CustomSkinActivity.class);
        });
        bottomLine.setVisibility(View.GONE);
        initViewPager();
        // Shows the car's own picture until a page selection or a MsgBean replaces it.
        Glide.with(ChangeCarSkinActivity.this).load(App.car.getPicture()).placeholder(R.mipmap.unknow).into(carImg);
        // Clicks do nothing until a skin is chosen. giftDialog is created later in this method,
        // but it is only read when a click happens.
        btChangeSkin.setOnClickListener(view -> {
            //解锁
            if (TextUtils.isEmpty(skin)) {
                return;
            }
            // The route is chosen by the label: text containing "免费" is the free-claim label set
            // in onPageSelected and onEventMainThread, and any other label opens the pay dialog.
            if (btChangeSkin.getText().toString().contains("免费")) {
                giftDialog.showDialog();
                return;
            }
            payDialog.showDialog();
        });
        // The price arrives later through showCarSkinPrice.
        mPresenter.getCarSkinPrice();
        // weixinPay depends on api being created and registered here before any WeChat request is
        // sent.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // The free claim posts the skin, the car id, the current time in milliseconds as receipt,
        // and is_sandbox "False"; the presenter answers through postFreeCarSkinSuccess.
        giftDialog = new UnBindWxDialog(ChangeCarSkinActivity.this) {
            @Override
            public void sureClick() {
                Map<String, RequestBody> postMap = new HashMap<>();
                postMap.put("skin", Utils.toRequestBody(skin));
                postMap.put("car", Utils.toRequestBody(App.car.getId() + ""));
                postMap.put("receipt", Utils.toRequestBody(System.currentTimeMillis() + ""));
                postMap.put("is_sandbox", Utils.toRequestBody("False"));
                mPresenter.postFreeCarSkin(postMap);
            }
        };
        giftDialog.setTitleText("免费领取皮肤");
    }

    @Override
    public void postCarSkinOrderSuccess(CarSkinStyleBean aliPay) {
        this.aliPay = aliPay;
        if (payDialog.payType() == 2) {
            //支付宝
            mPresenter.aliPay(aliPay);
        } else if (payDialog.payType() == 1) {
            //微信
            mPresenter.wxPay(aliPay);
        }
    }

    @Override
    public void aliPaySuccess(AliPayOrderBean aliPayOrderBean) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment flow ends, which is why it runs on the new
                // thread. Its result map goes back through mHandler.
                PayTask alipay = new PayTask(ChangeCarSkinActivity.this);
                Map<String, String> result = alipay.payV2(aliPayOrderBean.orderString, true);
                MyLog.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void wxPaySuccess(WeixinPayOrderBean weixinPayOrderBean) {
        // Copies the server-signed fields into the request; packageValue is the fixed
        // "Sign=WXPay", and extData "car" is sent along with it.
        PayReq req = new PayReq();
        req.appId = weixinPayOrderBean.appid;
        req.partnerId = weixinPayOrderBean.partnerid;
        req.prepayId = weixinPayOrderBean.prepayid;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = weixinPayOrderBean.noncestr;
        req.timeStamp = weixinPayOrderBean.timestamp;
        req.sign = weixinPayOrderBean.sign;
        req.extData = "car";
        weixinPay(req);
    }

    /**
     * 微信支付
     */
    private void weixinPay(PayReq payReq) {
        //发送支付请求给微信，微信做完相应操作后，会发回一个数据给自己app
        api.sendReq(payReq);
    }

    @Override
    public void postFreeCarSkinSuccess(MsgBean msgBean) {
        // After a free claim the button switches to the owned, inert state, and a "free_skin"
        // event carrying the skin id is posted for other subscribers.
        isLock = false;
        btChangeSkin.setClickable(false);
        btChangeSkin.setText("已拥有该皮肤");
        btChangeSkin.setBackgroundResource(R.drawable.ic_unlock_skin_bt_bg_is_lock);
        EventMsgBean event = new EventMsgBean("free_skin");
        event.setMsg(skin);
        EventBus.getDefault().post(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayThread(EventBusPayBean bean) {
        // Only beans tagged "carSkin" are handled. They open the warehouse through paySuccess and
        // then post a "carSkinRefresh" event.
        if (bean.tag.equals("carSkin")) {
            paySuccess();
            EventMsgBean eventBean = new EventMsgBean();
            eventBean.setType("carSkinRefresh");
            EventBus.getDefault().post(eventBean);
        }
    }

    /**
     * Called from the Alipay handler on status "9000" and from onWxPayThread; it only opens
     * CarWarehouseActivity.
     */
    public void paySuccess() {
        JumpIntent.jump(ChangeCarSkinActivity.this, CarWarehouseActivity.class);
    }

    /**
     * MsgBean events report a skin picked inside a page and override the state onPageSelected set.
     * A bought skin gives the inert owned button; otherwise the free-claim or price label is shown
     * and the button is clickable.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MsgBean msgBean) {
        skin = msgBean.getSkin();
        if (msgBean.isBought()) {
            isLock = false;
            btChangeSkin.setClickable(false);
            btChangeSkin.setText("已拥有该皮肤");
            btChangeSkin.setBackgroundResource(R.drawable.ic_unlock_skin_bt_bg_is_lock);
        } else {
            if (msgBean.isHasFirstGift()) {
                btChangeSkin.setText("免费领取");
            } else {
                btChangeSkin.setText(String.format("%s元解锁该皮肤", price));
            }
            isLock = true;
            btChangeSkin.setClickable(true);
            btChangeSkin.setBackgroundResource(R.mipmap.ic_unlock_skin_bt_bg);
        }
        setCarImage(msgBean.getCar_picture());
    }

    public void setCarImage(String carImage) {
        // A null or empty URL sets the placeholder directly instead of loading through Glide.
        if (TextUtils.isEmpty(carImage)) {
            carImg.setImageResource(R.mipmap.unknow);
            return;
        }
        Glide.with(ChangeCarSkinActivity.this).load(carImage).placeholder(R.mipmap.unknow).into(carImg);
    }

    @Override
    public void showCarSkinPrice(String price) {
        isLock = false;
        this.price = price;
        payDialog.setPriceText(price);
        btChangeSkin.setClickable(false);
        btChangeSkin.setText("解锁该皮肤");
        btChangeSkin.setBackgroundResource(R.drawable.ic_unlock_skin_bt_bg_is_lock);
    }
}
