/*
 * Presenter for a charging-station map screen. It loads stations from the server or from a local
 * database, turns them into map markers, and drives a bottom sheet that shows one station's brand,
 * distance against remaining range, stall availability, price, facilities, favourite state and a
 * paged review list with replies. showStationDialog must run before any marker click, because it
 * binds the sheet's views and stores the Activity that most other methods draw with. A marker
 * click records mCurrentId and mCurrentMarker. showDialog then fills in what is known locally,
 * while getStationDetails, getReviewList, isCollectionStation and getPriceDetails fill in the rest
 * asynchronously. stationBeanMap, keyed by station id string, joins markers (which carry a
 * "station_id" long in their extra info) to their station data.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.contract.ChargingMapContract;
import cn.telrenor.tnxandroid.mvp.model.ChargingMapModel;
import cn.telrenor.tnxandroid.mvp.model.bean.CarDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargeOrderBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargeOrderListBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargingStationBean;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargingStationNumberBean;
import cn.telrenor.tnxandroid.mvp.model.bean.JoinHonourBean;
import cn.telrenor.tnxandroid.mvp.model.bean.StationBean;
import cn.telrenor.tnxandroid.mvp.model.bean.StationDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.StationPriceBean;
import cn.telrenor.tnxandroid.mvp.model.bean.StationReviewBean;
import cn.telrenor.tnxandroid.ui.activity.LoginActivity;
import cn.telrenor.tnxandroid.ui.activity.PhotoViewActivity;
import cn.telrenor.tnxandroid.ui.dialog.CommentDialog;
import cn.telrenor.tnxandroid.ui.dialog.LoadingDialog;
import cn.telrenor.tnxandroid.ui.dialog.PriceDetailsDialog;
import cn.telrenor.tnxandroid.ui.dialog.SendTeslaListCarDialog;
import cn.telrenor.tnxandroid.ui.dialog.UnBindWxDialog;
import cn.telrenor.tnxandroid.utils.AnimatorUtils;
import cn.telrenor.tnxandroid.utils.DBManager;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.widget.CBottomSheetDialog;
import cn.telrenor.tnxandroid.widget.IndicatorProgressBar;
import cn.telrenor.tnxandroid.widget.roundedimageview.RoundedImageView;
import cn.telrenor.tnxandroid.http.api.Api;

import com.baidu.mapapi.animation.ScaleAnimation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.rx.BaseObserver;
import com.cxz.baselibs.utils.JumpIntent;
import com.cxz.baselibs.utils.MyLog;
import com.cxz.baselibs.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.HttpException;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ChargingMapPresenter extends BasePresenter<ChargingMapContract.Model, ChargingMapContract.View> implements ChargingMapContract.Presenter {
    public boolean superStationFlag = false;
    public boolean destStationFlag = false;
    public boolean chinaStationFlag = true;
    /**
     * Searched location read by getParams when isSearchLocation is true. If it is null at that
     * point, the request carries no lat or lng at all.
     */
    public LatLng targetBai;
    private InfoWindow infowindow;
    private final String mRequestUrl = Api.BASE_HOST + "api/charging_review/";
    /**
     * URL of the next review page. showDialog and stationComment reset it to the first-page
     * prefix, getReviewList replaces it with the server's next link, and an empty value tells the
     * scroll listener that no further pages exist.
     */
    private String reviewRequestUrl = Api.BASE_HOST + "api/charging_review/";
    private CommentDialog commentDialog;
    /**
     * Id string of the station whose sheet is open. It keys stationBeanMap and is read by the
     * comment upload, the app-launch button, sendToTsl, the price request and the details
     * callback.
     */
    public String mCurrentId;
    private ConstraintLayout chargingDetails;
    private TextView btComment;
    /**
     * Dialog that showTips opens for facility tips. Nothing in this class creates it, so it must
     * be assigned before a facility icon with a tip is tapped.
     */
    public UnBindWxDialog tipsDialog;
    /**
     * Fallback coordinates for the station-details URL, used when no car data is loaded.
     */
    public double userLng;
    public double userLat;
    ImageButton inroom;
    ImageButton carwash;
    ImageButton food;
    ImageButton parkfee;
    ImageButton parkfree;
    ImageButton shopping;
    ImageButton sky;
    ImageButton washroom;
    ImageButton wifi;
    private TextView csBrand;
    private Activity activity;
    private TextView reviewNum;
    private TextView stationTitle;
    private TextView stationAddress;
    private TextView mileageDetails;
    private BottomDialogAdapter adapter;
    /**
     * Backing list of the review adapter. It is cleared when a station opens or a comment is
     * posted, and each loaded page is appended to it.
     */
    private ArrayList<StationReviewBean.ChargingReview> stationReviewList;
    public LinearLayout progressLinear;
    public LinearLayout pswLinear;
    public IndicatorProgressBar progressBar;
    private TextView tvPrice;
    public PriceDetailsDialog detailsDialog;
    private TextView tvCost;
    private TextView tvOriginal;
    private TextView tvDiscont;
    private SendTeslaListCarDialog sendTeslaListCarDialog;
    public CBottomSheetDialog bottomSheetDialog;
    private View bottomView;
    private TextView csChargers;

    /**
     * Every station that already has a marker, keyed by String.valueOf of its id. makePoint skips
     * ids already present, so repeated loads add no duplicate markers.
     */
    public Map<String, StationBean> stationBeanMap = new HashMap<>();
    private View bgView;
    TextView TvNum;
    TextView txtCdz;
    private ConstraintLayout progressLayout;
    private TextView tvLockPsw;
    /**
     * True while a review page request is in flight. The scroll listener sets it and
     * getReviewList's success path clears it, which keeps the listener from requesting the same
     * page twice.
     */
    private boolean isLoading = false;
    /**
     * Chooses the centre used by getParams: the app's own location when false, targetBai when
     * true.
     */
    public boolean isSearchLocation = false;
    /**
     * Set true by makePoint when any station, new or already mapped, is a supercharger or has
     * brand xiaoju. It is reported to the view after each batch and is never set back to false
     * here.
     */
    public boolean hasXiaoJuStation = false;
    /**
     * Result of the last local database query, which getLocationData hands to the view again
     * without querying. sqlStartIndex below is the offset passed to that query.
     */
    public List<StationBean> stations;
    public int sqlStartIndex = 0;
    /**
     * Station marker whose sheet is open. It is scaled up when selected, scaled back when the
     * sheet closes, and used as the navigation and share target.
     */
    public Marker mCurrentMarker;
    /**
     * True once showDialog has drawn stall bars from the live supercharger list; getStationDetails
     * then skips its placeholder bars.
     */
    private boolean isSetProgress = false;
    /**
     * Makes getReviewList append the station id to reviewRequestUrl for the first page only. Later
     * pages use the server's complete next link as it is.
     */
    private boolean isFirstLoad = true;
    public ArrayList<OverlayOptions> baiduMarkerOptionList;
    /**
     * Station to open once markers are drawn. makePoint passes it to forumListToMapStationDetails,
     * which clears it.
     */
    public ChargingStationBean firstChargingStationBean;
    /**
     * Replaced each time drawMarkers runs, so this class keeps at most one car marker on the map.
     */
    public Marker carMarker;  //汽车标记
    /**
     * Timer that polls the first active charge order. It is replaced on each getChargingOrderList
     * success and stopped by cancelTimer.
     */
    public Timer mTimer;
    public TimerTask mTimerTask;
    /**
     * Whether the open station is in the user's favourites. The collection button's listener uses
     * it to pick between the add request and the remove request.
     */
    private boolean isCurrentCollection = false;
    /**
     * Fragment that requests storage permission and hosts the comment dialog. Set it through
     * setFragmentContext before getLocationStations or showStationDialog run.
     */
    private Fragment fragment;

    @Override
    protected ChargingMapContract.Model createModel() {
        return new ChargingMapModel();
    }

    private void checkPermission() {
    }

    @Override
    public void createOrder(HashMap<String, RequestBody> map) {
        // Only success is handled here: the created order is passed to the view. Error display is
        // left to BaseObserver, which is given the view.
        getModel().createOrder(map).subscribe(new BaseObserver<ChargeOrderBean>(getView()) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            protected void onSuccess(ChargeOrderBean bean) {
                getView().createOrderSuccess(bean);
            }
        });
    }

    @Override
    public void getChargingStations(Map<String, String> map) {
        // onNext and onError both check the view before using it, because the screen may have been
        // detached before the reply arrived. On success the view gets the list and the progress
        // indicator is dismissed.
        getModel().getChargingStations(map).subscribe(new Observer<ArrayList<StationBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ArrayList<StationBean> list) {
                if (getView() == null) {
                    return;
                }
                getView().loadStationChargingData(list);
                getView().dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpException) {
                    // A 400 reply is shown as the query range being too large (over 800 km). Other
                    // HTTP codes show no toast, but the progress indicator is still dismissed
                    // below.
                    if (((HttpException) e).code() == 400) {
                        ToastUtils.show("暂不支持查询范围大于800公里的充电站，请缩小查询范围后重试");
                    }
                }
                if (e instanceof SocketTimeoutException) {
                    ToastUtils.show("连接超时");
                }
                if (getView() == null) {
                    return;
                }
                getView().dismissProgress();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    public void getLocationData() {
        // Sends the list from the most recent database query again. stations stays null until
        // getLocationStations has finished once.
        getView().loadedSqlData(stations);
    }

    /**
     * Queries the local station database on a new thread so the UI thread is not blocked. The
     * result is posted back with runOnUiThread, where the view is checked again.
     */
    public void getLocationStations(final Activity activity, final String sql) {
        if (getView() != null) {
            getView().showProgress();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // sql is passed to DBManager unchanged, and sqlStartIndex is the offset the
                    // caller set.
                    stations = DBManager.getInstance().queryStations(activity, sql, sqlStartIndex);
                } catch (SQLiteCantOpenDatabaseException e) {
                    // If the database cannot be opened, the progress indicator is hidden and the
                    // fragment asks for external-storage write access with request code 100. The
                    // answer arrives in the fragment's permission callback.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getView() != null) {
                                getView().dismissProgress();
                            }
                            fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                        }
                    });
                }
                // This posting also runs after the catch block. A null stations ends it without
                // calling the view.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (getView() != null) {
                            if (stations == null) {
                                return;
                            }
                            getView().loadedSqlData(stations);
                        }

                    }
                });

            }
        }).start();

    }

    public Map<String, String> getParams() {
        // The search distance is the car's ideal battery range, converted to the car's GUI
        // distance units. This requires App.car with its card data loaded.
        String distance = Utils.convertDistance(App.car.getCardata().getData().getCharge_state().getIdeal_battery_range(),
                App.car.getCardata().getData().getGui_settings().getGui_distance_units());
        Map<String, String> parameters = new HashMap<>();
        // The four filter flags are sent as the strings "true" or "false", not as booleans.
        parameters.put("open_soon", "false");
        parameters.put("is_tesla_supercharger", "true");
        parameters.put("cooperation", "true");
        parameters.put("is_tesla_destination", "true");
        parameters.put("distance", distance);
        // Without a search, the app's current position centres the query and the method returns
        // early.
        if (!isSearchLocation) {
            parameters.put("lat", String.valueOf(App.getLat()));
            parameters.put("lng", String.valueOf(App.getLng()));
            return parameters;
        }
        if (targetBai != null) {
            parameters.put("lat", String.valueOf(targetBai.latitude));
            parameters.put("lng", String.valueOf(targetBai.longitude));
        }
        return parameters;
    }

    public void initCar(BaiduMap map) {
        if (App.car == null) {
            return;
        }
        if (App.car.getCardata() == null) {
            return;
        }
        // The car marker is drawn at the app's location and rotated by the car's drive-state
        // heading. drawMarkers inflates views with the stored activity, so showStationDialog must
        // have run first.
        if (!TextUtils.isEmpty(String.valueOf(App.getLng())) && !TextUtils.isEmpty(String.valueOf(App.getLat()))) {
            drawMarkers(map, App.getLat(), App.getLng(), App.car.getCardata().getData().getDrive_state().getHeading());
        }
    }


    public void getChargingOrderList(final ConstraintLayout orderView) {
        Map<String, Object> parameters = new HashMap<>();
        // Only orders whose startChargeSeqStat is 2 are requested. When none come back, the order
        // view is hidden and no polling starts.
        parameters.put("startChargeSeqStat", "2");

        OkHttpUtils
                .getInstace()
                .get(Api.BASE_HOST + "api/charge_order/", parameters, new AbstractNetWorkCallback<ChargeOrderListBean>() {
                    @Override
                    public void onError(String e) {

                    }

                    @Override
                    public void onSuccess(ChargeOrderListBean chargeOrderBeans) {
                        if (chargeOrderBeans.getResults().isEmpty()) {
                            orderView.setVisibility(View.GONE);
                            return;
                        }
                        // Only the first result is shown and then polled.
                        getView().upDataOrder(chargeOrderBeans.getResults().get(0));
                        // Handler() binds to the Looper of the thread running this callback. Each
                        // timer tick fires on the Timer's own thread and is posted back there
                        // before looperChargingOrder runs.
                        final Handler handler = new Handler();
                        // Any earlier timer is cancelled first, so repeated calls never leave two
                        // polls running side by side.
                        if (mTimer != null) {
                            mTimer.cancel();
                            mTimer = null;
                        }
                        mTimer = new Timer();
                        mTimerTask = new TimerTask() {
                            @Override
                            public void run() {
                                handler.post(() -> {
                                    try {
                                        // Exceptions from looperChargingOrder are swallowed here,
                                        // so a failed tick does not stop the ticks that follow.
                                        looperChargingOrder(chargeOrderBeans.getResults().get(0));
                                    } catch (Exception e1) {

                                    }
                                });
                            }
                        };
                        /*加入到定时计划中,任务从delay ms之后开始被执行,之后任务每间隔intervalms被执行一次*/
                        mTimer.schedule(mTimerTask, 0, 1000 * 10);
                    }
                });

    }

    /**
     * Fetches one order by its id and passes the fresh state to the view. A failure shows the
     * callback's message as a toast.
     */
    private void looperChargingOrder(final ChargeOrderBean chargeOrderBean) {
        OkHttpUtils
                .getInstace()
                .get(Api.BASE_HOST + "api/charge_order/" + chargeOrderBean.id + "/", null, new AbstractNetWorkCallback<ChargeOrderBean>() {
                    @Override
                    public void onError(String e) {
                        ToastUtils.show(e);
                    }

                    @Override
                    public void onSuccess(ChargeOrderBean chargeOrderBeans) {
                        if (getView() == null) {
                            return;
                        }
                        getView().upDataOrder(chargeOrderBeans);
                    }
                });
    }

    /**
     * Stops the order poll. Nulling the field lets a later getChargingOrderList start a fresh
     * timer.
     */
    public void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * The scanned code is placed into the query string as given. It is then copied onto the
     * returned bean, so the view can use it later when joining.
     */
    public void getHonourDetails(String code) {
        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/honour/qr/?code=" + code, null, new AbstractNetWorkCallback<JoinHonourBean>() {
            @Override
            public void onError(String e) {
                ToastUtils.show(e);
            }

            @Override
            public void onSuccess(JoinHonourBean honourBeans) {
                if (getView() == null) {
                    return;
                }
                honourBeans.setTnx_Code(code);
                getView().getHonourDetailsSuccess(honourBeans);
            }
        });
    }

    /**
     * Posts the code as the form field "code". Success only shows a toast; nothing is sent to the
     * view.
     */
    public void JoinHonour(String code) {
        Map<String, Object> paramusTure = new HashMap<>();
        paramusTure.put("code", code);
        OkHttpUtils
                .getInstace()
                .post(Api.BASE_HOST + "api/honour/join/", paramusTure, true, new AbstractNetWorkCallback<MsgBean>() {
                    @Override
                    public void onError(String e) {
                        ToastUtils.show(e);
                    }

                    @Override
                    public void onSuccess(MsgBean msgBeans) {
                        ToastUtils.show("加入成功");
                    }
                });

    }

    public void setFragmentContext(Fragment mapFragment) {
        this.fragment = mapFragment;
    }

    /**
     * Adds one stall bar to progressLinear. free is 1 for available, -1 for unknown (shown as
     * "?"), and any other value for unavailable. Every call adds a bar, so callers clear
     * progressLinear before redrawing.
     */
    public void getFreeProgress(final int free, Activity mContext) {
        final View layout_free_state_bar = LayoutInflater.from(mContext).inflate(R.layout.layout_bar_free_state, null);
        final TextView tv_state = layout_free_state_bar.findViewById(R.id.tv_state);
        progressLinear.addView(layout_free_state_bar);
        // The inflated view has no layout params until addView gives it LinearLayout's defaults,
        // which is why this cast must come after addView.
        LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) layout_free_state_bar.getLayoutParams());
        layoutParams.rightMargin = Utils.dpToPx(mContext.getResources(), 10);
        layout_free_state_bar.setLayoutParams(layoutParams);
        if (free == 1) {
            tv_state.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_bg_free_state));
            tv_state.setText("可用");
            tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff47af85));
        } else if (free == -1) {
            tv_state.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_bg_un_free_state));
            tv_state.setText("?");
            tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.color_C1C1C1));
        } else {
            tv_state.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_bg_un_free_state));
            tv_state.setText("不可用");
            tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.color_C1C1C1));
        }
    }

    /**
     * Builds the station bottom sheet and stores its views in fields; every later sheet update,
     * marker click and details callback writes into them. It also stores context as activity,
     * which drawMarkers, showDialog, sendToTsl and the collection callbacks rely on.
     */
    public void showStationDialog(Activity context) {
        activity = context;
        bottomSheetDialog = new CBottomSheetDialog(context);
        bottomView = LayoutInflater.from(context).inflate(R.layout.dialog_station_bottom, null);
        // The listener reads mCurrentMarker when it is clicked, so the button targets whichever
        // station was opened last.
        bottomView.findViewById(R.id.bt_dh).setOnClickListener(v -> navigation(mCurrentMarker));
        csBrand = bottomView.findViewById(R.id.cs_brand);
        tvCost = bottomView.findViewById(R.id.tv_cost);
        tvOriginal = bottomView.findViewById(R.id.tv_original);
        tvDiscont = bottomView.findViewById(R.id.tv_discount);
        pswLinear = bottomView.findViewById(R.id.psw_linear);
        tvLockPsw = bottomView.findViewById(R.id.tv_lock_psw);
        bgView = bottomView.findViewById(R.id.bg_view);

        progressLayout = bottomView.findViewById(R.id.progress_layout);
        chargingDetails = bottomView.findViewById(R.id.charging_details);
        mileageDetails = bottomView.findViewById(R.id.mileage_details);
        csChargers = bottomView.findViewById(R.id.cs_chargers);
        btComment = bottomView.findViewById(R.id.cs_reviewBtn);
        bottomSheetDialog.setContentView(bottomView);
        reviewNum = bottomView.findViewById(R.id.cs_list_title);
        stationTitle = bottomView.findViewById(R.id.cs_title);
        stationAddress = bottomView.findViewById(R.id.cs_address);
        stationReviewList = new ArrayList<>();
        progressLinear = bottomView.findViewById(R.id.progress_bar_linear);
        progressBar = bottomView.findViewById(R.id.progressBar);
        inroom = bottomView.findViewById(R.id.cs_header_inroom);
        carwash = bottomView.findViewById(R.id.cs_header_carwash);
        food = bottomView.findViewById(R.id.cs_header_food);
        parkfee = bottomView.findViewById(R.id.cs_header_parkfee);
        parkfree = bottomView.findViewById(R.id.cs_header_parkfree);
        shopping = bottomView.findViewById(R.id.cs_header_shopping);
        sky = bottomView.findViewById(R.id.cs_header_sky);
        washroom = bottomView.findViewById(R.id.cs_header_washroom);
        wifi = bottomView.findViewById(R.id.cs_header_wifi);
        tvPrice = bottomView.findViewById(R.id.tv_price);
        TvNum = bottomView.findViewById(R.id.station_num);
        txtCdz = bottomView.findViewById(R.id.txt_cdz);

        detailsDialog = new PriceDetailsDialog(context);
        // The price dialog is filled in by getPriceDetails; tapping the price text only shows it.
        tvPrice.setOnClickListener(v -> detailsDialog.showDialog());
        // Launches the app registered under the open station brand's url_schema_android.
        // showDialog labels this button as a download or a launch depending on whether that app is
        // found.
        bottomSheetDialog.getQrChargingGone().setOnClickListener(v -> Utils.launchapp(context,
                stationBeanMap.get(mCurrentId).getCs_brand().url_schema_android));
        // The QR button requires a login; logged-out users are sent to LoginActivity instead.
        bottomSheetDialog.getQrCharging().setOnClickListener(v -> {
            if (!App.manager.isLogin()) {
                ToastUtils.show("请先登录");
                JumpIntent.jump(context, LoginActivity.class);
                return;
            }
            getView().jumpToQr();
        });
        // Picking a car from the list sends the open station to that car through sendToTsl.
        sendTeslaListCarDialog = new SendTeslaListCarDialog(context) {
            @Override
            public void itemClick(CarDetailsBean.ResultsBean carItem) {
                sendToTsl(carItem);
            }
        };
        // Sharing is allowed only for a logged-in user with App.car set and a non-empty current
        // car id. The last case returns without a message.
        bottomSheetDialog.getSendButton().setOnClickListener(v -> {
            if (!App.manager.isLogin()) {
                ToastUtils.show("请先登录");
                JumpIntent.jump(context, LoginActivity.class);
                return;
            }
            if (App.car == null) {
                ToastUtils.show("当前账号无车辆可分享");
                return;
            }
            if (TextUtils.isEmpty(App.manager.getCurrentCarId())) {
                return;
            }
            sendTeslaListCarDialog.showDialog();

        });
        // The comment dialog is hosted by the fragment. push receives the typed text; it uploads
        // an image too when the dialog holds a picture path, and sends plain fields otherwise.
        commentDialog = new CommentDialog(fragment) {
            @Override
            public void push(String content) {
                if (!TextUtils.isEmpty(commentDialog.getUrl())) {
                    // Pictures under 100 KB, GIFs and empty paths are excluded from compression.
                    // The result is written to the external cache directory, or the internal one
                    // when external storage is unavailable.
                    Luban.with(context).load(commentDialog.getUrl())
                            .ignoreBy(100)
                            .setTargetDir((context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir()).getAbsolutePath())
                            .filter(new CompressionPredicate() {
                                @Override
                                public boolean apply(String path) {
                                    return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                }
                            })
                            .setCompressListener(new OnCompressListener() { //设置回调
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    //压缩成功后调用，返回压缩后的图片文件
                                    HashMap<String, RequestBody> map = new HashMap<>();
                                    // The compressed file goes in a multipart part named "picture"
                                    // with media type image/png, next to the text fields for the
                                    // comment, the station id and the car id.
                                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
                                    MultipartBody.Part body = MultipartBody.Part.createFormData("picture", file.getName(), requestFile);
                                    map.put("comment", Utils.toRequestBody(content));
                                    map.put("cs", Utils.toRequestBody(mCurrentId));
                                    // Without a car, the "car" field is sent as an empty string
                                    // rather than left out.
                                    if (App.car != null) {
                                        map.put("car", Utils.toRequestBody(App.car.getId() + ""));

                                    } else {
                                        map.put("car", Utils.toRequestBody(""));
                                    }
                                    stationComment(map, body);
                                }

                                @Override
                                public void onError(Throwable e) {
                                }
                            }).launch();
                } else {
                    // Same fields as the image path, but sent through the stationComment overload
                    // that takes no file part.
                    HashMap<String, RequestBody> map = new HashMap<>();
                    map.put("comment", Utils.toRequestBody(content));
                    map.put("cs", Utils.toRequestBody(mCurrentId));
                    if (App.car != null) {
                        map.put("car", Utils.toRequestBody(App.car.getId() + ""));
                    } else {
                        map.put("car", Utils.toRequestBody(""));
                    }
                    stationComment(map);
                }

            }
        };
        // Opening the comment dialog requires a login. The add-image control is shown along with
        // the dialog.
        btComment.setOnClickListener(v -> {
            if (!App.manager.isLogin()) {
                ToastUtils.show("请先登录");
                JumpIntent.jump(context, LoginActivity.class);
                return;
            }
            commentDialog.showDialog();
            commentDialog.showAddImage();
        });
        RecyclerView recyclerDialog = (RecyclerView) bottomView.findViewById(R.id.recycler_dialog);
        adapter = new BottomDialogAdapter(R.layout.item_station_review, stationReviewList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        recyclerDialog.setLayoutManager(layoutManager);
        recyclerDialog.setAdapter(adapter);
        recyclerDialog.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // firstVisibleItem is stored, but only lastVisibleItem decides whether another
                // page is fetched.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                /*
                 *newState==0空闲时，判断滑动l到底部了
                 */
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The next page loads when scrolling stops with the last item visible.
                    // Example: with 10 reviews loaded and last visible position 9, 9 + 1 == 10, so
                    // getReviewList runs if no request is pending and a next URL exists.
                    if (layoutManager.getItemCount() > 0 && lastVisibleItem + 1 == layoutManager.getItemCount()) {
                        if (!isLoading && !TextUtils.isEmpty(reviewRequestUrl)) {
                            MyLog.e("tag___", "上拉加载");
                            isLoading = true;
                            getReviewList(mCurrentId);
                        }
                    }
                }

            }
        });
        // Closing the sheet clears the stall bars, hides the counts and the lock code, and resets
        // isSetProgress. It also hides the facility icons, scales the selected marker back to
        // normal and resets the favourite icon, so the next station starts clean.
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                progressLinear.removeAllViews();
                TvNum.setVisibility(View.GONE);
                txtCdz.setVisibility(View.GONE);
                pswLinear.setVisibility(View.GONE);
                tvLockPsw.setText("");
                isSetProgress = false;
                setIconBtGone();
                setClickResetMarkerAnim();
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_collection_bg_false);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                bottomSheetDialog.getCollection().setCompoundDrawables(null, drawable, null, null);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            }
        });
    }

    /**
     * Positions read from the review list's layout manager on each scroll-state change.
     */
    private int lastVisibleItem;
    private int firstVisibleItem;

    /**
     * Shares the open station with the chosen car. The destination is the marker's latitude and
     * longitude joined as "lat,lng", plus the station id as "cs". A cancelable loading dialog
     * shows until the POST returns; both outcomes dismiss it and show a toast.
     */
    private void sendToTsl(CarDetailsBean.ResultsBean carItem) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("address", mCurrentMarker.getPosition().latitude + "," + mCurrentMarker.getPosition().longitude);
        parameters.put("cs", stationBeanMap.get(mCurrentId).getId());
        final LoadingDialog dialog = new LoadingDialog.Builder(activity)
                .setMessage("发送到特斯拉...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
        dialog.show();
        OkHttpUtils
                .getInstace()
                .post(Api.BASE_HOST + "api/car/" + carItem.getId() + "/share/", parameters, true, new AbstractNetWorkCallback<MsgBean>() {
                    @Override
                    public void onError(String e) {
                        ToastUtils.show("发送失败");
                        dialog.dismiss();
                    }

                    @Override
                    public void onSuccess(MsgBean msgBeans) {
                        ToastUtils.show("发送成功");
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Fills the sheet from the locally stored StationBean for the marker, shows the sheet and
     * requests the first review page. Stall counts come from App's live supercharger list when a
     * name match is found; otherwise getStationDetails draws them later.
     */
    public void showDialog(final Marker circleMarker) {
        int available = 0;
        int cs_total_one = 0;
        final String stationId = circleMarker.getExtraInfo().getLong("station_id") + "";
        StationBean markerBeanSt_id = stationBeanMap.get(stationId);
        // Only superchargers and v3 stations are matched by name against App's supercharger list.
        if (markerBeanSt_id.is_tesla_v3 || markerBeanSt_id.isIs_tesla_supercharger()) {

            for (int k = 0; k < App.getAppInstance().superchargersList.size(); k++) {
                // Both names lose the bracketed standard suffixes, the supercharger word and then
                // every space before comparison. A similarity ratio above 75 counts as the same
                // site, and the loop stops at the first such match.
                String nameStr = markerBeanSt_id.getTitle();
                String nameStrKey = App.getAppInstance().superchargersList.get(k).getName();

                if (markerBeanSt_id.getTitle().contains("（新国标）"))
                    nameStr = nameStr.replace("（新国标）", "");
                if (markerBeanSt_id.getTitle().contains("（V3 | 新国标）"))
                    nameStr = nameStr.replace("（V3 | 新国标）", "");
                if (markerBeanSt_id.getTitle().contains("超级充电站"))
                    nameStr = nameStr.replace("超级充电站", "");

                if (App.getAppInstance().superchargersList.get(k).getName().contains("（新国标）"))
                    nameStrKey = nameStrKey.replace("（新国标）",
                            "");
                if (App.getAppInstance().superchargersList.get(k).getName().contains("（V3 | 新国标）"))
                    nameStrKey = nameStrKey.replace("（V3 | 新国标）",
                            "");
                if (markerBeanSt_id.getTitle().contains("超级充电站"))
                    nameStrKey = nameStrKey.replace("超级充电站",
                            "");
                float simi_value = Utils.getSimilarityRatio(nameStr.replace(" ", ""),
                        nameStrKey.replace(" ", ""));
                // On a match, the available and total stall counts come from that entry. The label
                // reads "可用A/" in green at 10 sp, followed by "共T" in grey at 8 sp.
                if (simi_value > 75) {
                    txtCdz.setVisibility(View.VISIBLE);
                    available = App.getAppInstance().superchargersList.get(k).getAvailable_stalls();
                    cs_total_one = App.getAppInstance().superchargersList.get(k).getTotal_stalls();
                    String str1 = "可用" + App.getAppInstance().superchargersList.get(k).getAvailable_stalls() + "/";
                    String str2 = "共" + App.getAppInstance().superchargersList.get(k).getTotal_stalls();

                    SpannableString spannableString = new SpannableString(str1 + str2);
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_47Af85)), 0, str1.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_AAAAAA)),
                            str1.length(), str1.length() + str2.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(Utils.spToPx(10)), 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(Utils.spToPx(8)), str1.length(), str1.length() + str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    TvNum.setText(spannableString);

                    // Records that the stall bars come from the live list, so getStationDetails
                    // will not add placeholder bars.
                    isSetProgress = true;
                    break;
                }

            }

        }

        // Draws one bar per stall, with the first ones free; a bar is taken once i + 1 >
        // available. Example: available 3 and total 5 give free bars for i = 0, 1, 2 and taken
        // bars for i = 3, 4. Without a match both counts are 0, so no bar is drawn here.
        for (int i = 0; i < cs_total_one; i++) {
            if (i + 1 > available) {
                getFreeProgress(0, activity);
            } else {
                getFreeProgress(1, activity);
            }

        }

        // Removes whichever of the two bracketed standard suffixes the title carries before
        // showing it.
        if (markerBeanSt_id.getTitle().contains("（V3 | 新国标）")) {
            stationTitle.setText(markerBeanSt_id.getTitle().replace("（V3 | 新国标）", ""));
        } else {
            stationTitle.setText(markerBeanSt_id.getTitle().replace("（新国标）", ""));
        }
        stationAddress.setText(markerBeanSt_id.getAddress());
        bottomSheetDialog.show();
        // Reviews from the previously opened station are dropped, and the count label shows 0
        // until the first page arrives.
        stationReviewList.clear();
        reviewNum.setText(String.format("车友在充电时进行了点评(%s)", 0));
        // Resets paging to the first page. With isFirstLoad set below, getReviewList appends the
        // station id to this prefix.
        reviewRequestUrl = Api.BASE_HOST + "api/charging_review/?cs=";

        // The listener is replaced on every open so it captures this station's id.
        // isCurrentCollection, refreshed by isCollectionStation, decides whether it sends add or
        // remove.
        bottomSheetDialog.getCollection().setOnClickListener(v -> {
            if (!App.manager.isLogin()) {
                ToastUtils.show("请先登录");
                JumpIntent.jump(activity, LoginActivity.class);
                return;
            }
            if (!isCurrentCollection) {
                collectionStation(Api.BASE_HOST + "api/charging_station/" + stationId + "/favorite/");
            } else {
                unCollectionStation(Api.BASE_HOST + "api/charging_station/" + stationId + "/favorite/");
            }
        });
        isFirstLoad = true;
        StationBean currentSiteInfo = stationBeanMap.get(stationId);
        // An empty chargers string hides the chargers line. Calling equals("") on the value
        // requires it to be non-null.
        if (currentSiteInfo.getChargers().equals("")) {
            csChargers.setVisibility(View.GONE);
        } else {
            csChargers.setVisibility(View.VISIBLE);
            csChargers.setText(currentSiteInfo.getChargers());
        }
        // Default button state: the QR button is hidden and the app-launch button shown, with the
        // details row and background view hidden. The brand branches below and the cooperation
        // flag can change this.
        bottomSheetDialog.getQrCharging().setVisibility(View.GONE);
        bottomSheetDialog.getQrChargingGone().setVisibility(View.VISIBLE);
        chargingDetails.setVisibility(View.GONE);
        bgView.setVisibility(View.GONE);
        //超级充电
        if (currentSiteInfo.isIs_tesla_supercharger()) {
            csBrand.setText("超级充电");
            bottomSheetDialog.getQrChargingGone().setVisibility(View.GONE);
            bottomSheetDialog.getQrCharging().setVisibility(View.VISIBLE);
            csBrand.setBackground(AppCompatResources.getDrawable(activity, R.drawable.station_super_type_style));
            bottomSheetDialog.getQrCharging().setText("扫码落锁");
        }
        //目的
        else if (currentSiteInfo.isIs_tesla_destination()) {

            csBrand.setText("目的充电");
            if (!Utils.checkMapAppsIsExist(activity, currentSiteInfo.getCs_brand().url_schema_android)) {
                bottomSheetDialog.getQrChargingGone().setText("下载特斯拉APP");
            } else {
                bottomSheetDialog.getQrChargingGone().setText("启动特斯拉APP");
            }
            csBrand.setBackground(AppCompatResources.getDrawable(activity, R.drawable.station_dest_type_style));
        }
        //星星充电
        else if (currentSiteInfo.getBrand().equals("星星充电")) {
            csBrand.setText(currentSiteInfo.getBrand());
            csBrand.setBackground(AppCompatResources.getDrawable(activity, R.drawable.starion_xingxing_style));
            if (!Utils.checkMapAppsIsExist(activity, currentSiteInfo.getCs_brand().url_schema_android)) {
                bottomSheetDialog.getQrChargingGone().setText("下载星星充电APP");
            } else {
                bottomSheetDialog.getQrChargingGone().setText("启动星星充电APP");
            }
        }
        //国电
        else if (currentSiteInfo.getBrand().equals("国家电网")) {
            csBrand.setText(currentSiteInfo.getBrand());
            csBrand.setBackground(AppCompatResources.getDrawable(activity, R.drawable.station_gd_style));
            if (!Utils.checkMapAppsIsExist(activity, currentSiteInfo.getCs_brand().url_schema_android)) {
                bottomSheetDialog.getQrChargingGone().setText("下载国家电网APP");
            } else {
                bottomSheetDialog.getQrChargingGone().setText("启动国家电网APP");
            }

        }
        //南方
        else if (currentSiteInfo.getBrand().equals("南方电网")) {
            csBrand.setText(currentSiteInfo.getBrand());
            csBrand.setBackground(AppCompatResources.getDrawable(activity, R.drawable.station_south_style));
            if (!Utils.checkMapAppsIsExist(activity, currentSiteInfo.getCs_brand().url_schema_android)) {
                bottomSheetDialog.getQrChargingGone().setText("下载南方充电APP");
            } else {
                bottomSheetDialog.getQrChargingGone().setText("启动南方充电APP");
            }
        }
        //特来电
        else if (currentSiteInfo.getBrand().equals("特来电")) {
            if (!Utils.checkMapAppsIsExist(activity, currentSiteInfo.getCs_brand().url_schema_android)) {
                bottomSheetDialog.getQrChargingGone().setText("下载特来电APP");
            } else {
                bottomSheetDialog.getQrChargingGone().setText("启动特来电APP");
            }
            csBrand.setText(currentSiteInfo.getBrand());
            csBrand.setBackground(AppCompatResources.getDrawable(activity, R.drawable.station_tld_style));
        }
        //小桔
        else if (currentSiteInfo.getBrand().equals("xiaoju")) {
            // For brand xiaoju, the QR button is labelled for scan-to-charge and the charging
            // details row is shown. The button itself stays hidden unless the cooperation flag
            // below shows it.
            csBrand.setText("小桔充电");
            bottomSheetDialog.getQrCharging().setText("扫码充电");
            chargingDetails.setVisibility(View.VISIBLE);
            bgView.setVisibility(View.VISIBLE);
            csBrand.setBackground(AppCompatResources.getDrawable(activity, R.drawable.station_xiaoju_style));
        }
        //其他
        else {
            csBrand.setText(currentSiteInfo.getBrand());
            csBrand.setBackground(AppCompatResources.getDrawable(activity, R.drawable.station_normal_type_style));
        }
        // A cooperating brand gets the QR button instead of the app-launch button, whatever the
        // branch above chose.
        if (markerBeanSt_id.getCs_brand().cooperation) {
            bottomSheetDialog.getQrCharging().setVisibility(View.VISIBLE);
            bottomSheetDialog.getQrChargingGone().setVisibility(View.GONE);
        }
        // The list is cleared again right before the first page request; isFirstLoad and
        // reviewRequestUrl were already reset above.
        stationReviewList.clear();
        getReviewList(stationId);
    }

    public void setRotateAngle() {
    }

    /**
     * 启用内部图标
     *
     * @param bean
     * @param btView
     */
    public void showTips(final StationDetailsBean.FacilitiesBean bean, ImageButton btView) {
        // The icon is shown for every facility the station has. Only a non-empty tip makes it
        // animate and open tipsDialog, titled with the station name.
        btView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(bean.getTips())) {
            AnimatorUtils.propertyValuesHolderDown(btView);
            btView.setClickable(true);
            btView.setOnClickListener(v -> {
                tipsDialog.setTitleText(stationTitle.getText().toString());
                tipsDialog.setDetails(bean.getTips());
                tipsDialog.showDialog();
            });
        }
    }

    /**
     * 设置提示图标不可见
     */
    public void setIconBtGone() {
        // Hides and disables all nine facility icons. getStationDetails calls it before showing
        // the icons the station has, and the sheet's dismiss listener calls it on close.
        inroom.setVisibility(View.GONE);
        carwash.setVisibility(View.GONE);
        food.setVisibility(View.GONE);
        parkfee.setVisibility(View.GONE);
        parkfree.setVisibility(View.GONE);
        shopping.setVisibility(View.GONE);
        sky.setVisibility(View.GONE);
        washroom.setVisibility(View.GONE);
        wifi.setVisibility(View.GONE);
        inroom.setClickable(false);
        carwash.setClickable(false);
        food.setClickable(false);
        parkfee.setClickable(false);
        parkfree.setClickable(false);
        shopping.setClickable(false);
        sky.setClickable(false);
        washroom.setClickable(false);
        wifi.setClickable(false);
    }

    @Override
    public void getStationDetails(final String stationId) {


        // The distance in the reply is measured from the car's location when car data exists, and
        // from userLat and userLng otherwise.
        String url;
        if (App.car != null && App.car.getCardata() != null) {
            double latitude = App.getLat();
            double longitude = App.getLng();
            url = Api.BASE_HOST + "api/charging_station/" + stationId + "/?lat=" + latitude + "&lng=" + longitude;
        } else {
            url = Api.BASE_HOST + "api/charging_station/" + stationId + "/?lat=" + userLat + "&lng=" + userLng;
        }

        getModel().getStationDetails(url).subscribe(new BaseObserver<StationDetailsBean>(getView()) {
            @Override
            protected void onSuccess(StationDetailsBean bean) {
                // A successful reply shows the distance row and the progress bar; onError hides
                // them again.
                mileageDetails.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.VISIBLE);
                // remain stays "0" without car data; otherwise it is the ideal battery range in
                // the car's units. It is parsed with Integer.parseInt below, so it must be a whole
                // number.
                String remain = "0";
                if (App.car != null && App.car.getCardata() != null) {
                    remain = Utils.convertDistance(App.car.getCardata().getData().getCharge_state().getIdeal_battery_range(), App.car.getCardata().getData().getGui_settings().getGui_distance_units());
                }
                // The lock passcode row shows only when the reply has locks with a non-empty
                // passcode. Otherwise the row is hidden and its text cleared.
                if (bean.getLocks() != null && !TextUtils.isEmpty(bean.getLocks().getPasscode())) {
                    pswLinear.setVisibility(View.VISIBLE);
                    tvLockPsw.setText(bean.getLocks().getPasscode());
                } else {
                    pswLinear.setVisibility(View.GONE);
                    tvLockPsw.setText("");
                }
                // When the remaining range exceeds the station distance, the bar's maximum is the
                // range and its fill is the distance, drawn on the normal background. Example:
                // range 300 and distance 120.4 give "距离充电站120km/剩余公里300km" and a bar at 120 of
                // 300.
                if (Integer.parseInt(remain) > (int) bean.getDistance()) {
                    // The distance is rounded half-up to whole kilometres, so 12.5 is shown as 13.
                    BigDecimal b = BigDecimal.valueOf(bean.getDistance()).setScale(0, BigDecimal.ROUND_HALF_UP);
                    String distance_value1 = "距离充电站" + b.intValue() + "km";
                    String remain_value1 = "/剩余公里" + remain + "km";
                    SpannableString mSpannableString = new SpannableString(distance_value1 + remain_value1);
                    mSpannableString.setSpan(new ForegroundColorSpan(
                                    ContextCompat.getColor(activity, R.color.color_47Af85)), 0, distance_value1.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mSpannableString.setSpan(
                            new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_AAAAAA)),
                            distance_value1.length(), distance_value1.length() + remain_value1.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mileageDetails.setText(mSpannableString);

                    progressBar.setMaxProgress(Integer.parseInt(remain));
                    AnimatorUtils.setProgressBarAnimation(progressBar, b.intValue());
                    progressBar.setBackgroundProgress(R.drawable.shape_normal_progress);
                } else {
                    // Otherwise the roles swap: the maximum is the rounded distance and the fill
                    // is the range, drawn on the warning background with the distance text in red.
                    // Example: range 50 and distance 80 give "剩余公里50km/充电站80km" and a bar at 50 of
                    // 80.
                    BigDecimal b = BigDecimal.valueOf(bean.getDistance()).setScale(0, BigDecimal.ROUND_HALF_UP);
                    String remain_value2 = "剩余公里" + remain + "km";
                    String distance_value2 = "/充电站" + b.intValue() + "km";
                    SpannableString mSpannableString = new SpannableString(remain_value2 + distance_value2);
                    mSpannableString.setSpan(
                            new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_47Af85)), 0,
                            remain_value2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mSpannableString.setSpan(
                            new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_E55755)),
                            remain_value2.length(), remain_value2.length() + distance_value2.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mileageDetails.setText(mSpannableString);
                    progressBar.setMaxProgress(b.intValue());
                    AnimatorUtils.setProgressBarAnimation(progressBar, Integer.parseInt(remain));
                    progressBar.setBackgroundProgress(R.drawable.shape_un_normal_progress);
                }

                // For a supercharger with no live match in showDialog, cs_total placeholder bars
                // marked "?" are drawn. The label is "可用?/共N": span 0 to 4 covers "可用?/" and the
                // rest covers "共N". Example: cs_total 8 gives "可用?/共8" and eight unknown bars.
                if ((stationBeanMap.get(mCurrentId).is_tesla_v3 || stationBeanMap.get(mCurrentId).isIs_tesla_supercharger()) && !isSetProgress) {
                    txtCdz.setVisibility(View.VISIBLE);
                    int k_ = Integer.parseInt(bean.getCs_total() + "");
                    String currentFree = "可用?";
                    String totalFree = "共" + k_;
                    SpannableString mSpannableString1 = new SpannableString(currentFree + "/" + totalFree);
                    mSpannableString1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_47Af85)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mSpannableString1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_AAAAAA)), 4, totalFree.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mSpannableString1.setSpan(new AbsoluteSizeSpan(Utils.spToPx(10)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mSpannableString1.setSpan(new AbsoluteSizeSpan(Utils.spToPx(8)), 4, totalFree.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    TvNum.setText(mSpannableString1);
                    for (int j = 0; j < k_; j++) {
                        getFreeProgress(-1, activity);
                    }

                }
                // Connector data, when present, replaces any bars drawn so far. Each connector
                // adds a bar from its status, and statuses equal to 1 are counted as free.
                // Example: statuses 1, 0, 1 give "可用2/共3" with two free bars and one taken.
                if (bean.getConnectors() != null && bean.getConnectors().size() > 0) {
                    progressLinear.removeAllViews();
                    int k = 0;
                    for (int j = 0; j < bean.getConnectors().size(); j++) {
                        if (bean.getConnectors().get(j).getStatus() == 1) {
                            k += 1;
                        }
                        getFreeProgress(bean.getConnectors().get(j).getStatus(), activity);
                    }
                    String currentFree = "可用" + k + "/";
                    String totalFree = "共" + bean.getConnectors().size();
                    SpannableString mSpannableString1 = new SpannableString(currentFree + totalFree);

                    mSpannableString1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_47Af85)), 0, currentFree.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mSpannableString1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_AAAAAA)), currentFree.length(), currentFree.length() + totalFree.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    mSpannableString1.setSpan(new AbsoluteSizeSpan(Utils.spToPx(10)), 0, currentFree.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mSpannableString1.setSpan(new AbsoluteSizeSpan(Utils.spToPx(8)), currentFree.length(), currentFree.length() + totalFree.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    TvNum.setText(mSpannableString1);

                } else {
                    TvNum.setVisibility(View.GONE);
                    txtCdz.setVisibility(View.GONE);
                }

                // This block and the next one run in sequence, and the last decides. The count
                // label and its caption are shown exactly when progressLinear has at least one
                // bar, whichever source drew it.
                if (bean.getConnectors() == null || bean.getConnectors().size() <= 0) {
                    TvNum.setVisibility(View.GONE);
                    txtCdz.setVisibility(View.GONE);
                } else {
                    TvNum.setVisibility(View.VISIBLE);
                    txtCdz.setVisibility(View.VISIBLE);
                }

                if (progressLinear.getChildCount() > 0) {
                    TvNum.setVisibility(View.VISIBLE);
                    txtCdz.setVisibility(View.VISIBLE);
                } else {
                    TvNum.setVisibility(View.GONE);
                    txtCdz.setVisibility(View.GONE);
                }

                // The facility icons are reset, then each facility type in the reply enables its
                // matching icon. Unknown types are ignored.
                setIconBtGone();
                if (bean.getFacilities() != null) {
                    for (int j = 0; j < bean.getFacilities().size(); j++) {
                        StationDetailsBean.FacilitiesBean rbean = bean.getFacilities().get(j);
                        if (rbean.getFtype().equals("INROOM")) {
                            showTips(rbean, inroom);
                        } else if (rbean.getFtype().equals("CARWASH")) {
                            showTips(rbean, carwash);
                        } else if (rbean.getFtype().equals("FOOD")) {
                            showTips(rbean, food);
                        } else if (rbean.getFtype().equals("PARKFEE")) {
                            showTips(rbean, parkfee);
                        } else if (rbean.getFtype().equals("PARKFREE")) {
                            showTips(rbean, parkfree);
                        } else if (rbean.getFtype().equals("SHOPPING")) {
                            showTips(rbean, shopping);
                        } else if (rbean.getFtype().equals("SKY")) {
                            showTips(rbean, sky);
                        } else if (rbean.getFtype().equals("WIFI")) {
                            showTips(rbean, wifi);
                        } else if (rbean.getFtype().equals("WASHROOM")) {
                            showTips(rbean, washroom);
                        }

                    }
                }

            }

            @Override
            protected void onError(StationDetailsBean bean) {
                super.onError(bean);
                mileageDetails.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                progressLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void getReviewList(String id) {
        // For the first page, the station id is appended to the "?cs=" prefix. After that,
        // reviewRequestUrl already holds the complete next link from the server.
        String url = isFirstLoad ? (reviewRequestUrl + id) : reviewRequestUrl;
        getModel().getReviewList(id, url).subscribe(new BaseObserver<StationReviewBean>(getView()) {
            @Override
            protected void onSuccess(StationReviewBean bean) {
                // isFirstLoad is cleared only on success, so a failed first request is retried as
                // the first page.
                isFirstLoad = false;
                reviewNum.setText(String.format("车友在充电时进行了点评(%s)", bean.getCount()));
                // A non-empty "next" URL means more pages remain. An empty reviewRequestUrl means
                // the last page was loaded. The scroll listener reads this empty value as "no more
                // pages".
                if (!TextUtils.isEmpty(bean.getNext())) {
                    reviewRequestUrl = bean.getNext();
                    if (reviewRequestUrl.startsWith("http://")) {
                        reviewRequestUrl = reviewRequestUrl.replace("http://", "https://");
                    }
                } else {
                    reviewRequestUrl = "";
                }
                if (bean.getResults() != null) {
                    // Pages are appended, so the list grows as the user scrolls; callers clear it
                    // to start over.
                    stationReviewList.addAll(bean.getResults());
                }
                adapter.notifyDataSetChanged();
                isLoading = false;
            }

            @Override
            protected void onError(StationReviewBean bean) {
                super.onError(bean);
            }
        });
    }

    /**
     * Scales the selected marker to 1.6 with zero duration, so the enlargement appears at once.
     * setClickResetMarkerAnim sets the scale back to 1.0 the same way.
     */
    private void setClickedMarkerAnim() {
        if (mCurrentMarker != null) {
            ScaleAnimation circleScaleAnim = new ScaleAnimation(1.6f);
            circleScaleAnim.setDuration(0);
            mCurrentMarker.setAnimation(circleScaleAnim);
            mCurrentMarker.startAnimation();
        }
    }

    private void setClickResetMarkerAnim() {
        if (mCurrentMarker != null) {
            ScaleAnimation circleScaleAnim = new ScaleAnimation(1.0f);
            circleScaleAnim.setDuration(0);
            mCurrentMarker.setAnimation(circleScaleAnim);
            mCurrentMarker.startAnimation();
        }
    }

    private void setNotClickedMarkerAnim() {
    }

    /**
     * Posts a review without an image. On an error reply, the server's message for the car field
     * is shown when there is one.
     */
    public void stationComment(HashMap<String, RequestBody> map) {
        getModel().stationComment(map).subscribe(new BaseObserver<MsgBean>(getView()) {
            @Override
            protected void onErrorBean(MsgBean bean) {
                super.onErrorBean(bean);

            }

            @Override
            protected void onSuccess(MsgBean bean) {
                // The first-page URL and flag are restored, and the list is cleared and reloaded
                // from its first page so the new comment shows up in the refreshed review list.
                isFirstLoad = true;
                reviewRequestUrl = Api.BASE_HOST + "api/charging_review/?cs=";
                stationReviewList.clear();
                getReviewList(mCurrentId);
            }

            @Override
            protected void onError(MsgBean bean) {
                super.onError(bean);
                if (bean == null) {
                    return;
                }
                if (!TextUtils.isEmpty(bean.getCar())) {
                    ToastUtils.show(bean.getCar());
                }
            }
        });
    }

    /**
     * Posts a review together with the compressed picture part. Success reloads the first review
     * page, exactly as in the text-only overload.
     */
    public void stationComment(HashMap<String, RequestBody> map, MultipartBody.Part body) {
        getModel().stationComment(map, body).subscribe(new BaseObserver<MsgBean>(getView()) {
            @Override
            protected void onSuccess(MsgBean bean) {
                isFirstLoad = true;
                reviewRequestUrl = Api.BASE_HOST + "api/charging_review/?cs=";
                stationReviewList.clear();
                getReviewList(mCurrentId);
            }

            @Override
            protected void onErrorMsg(MsgBean bean) {
                super.onErrorMsg(bean);
                if (bean == null) {
                    return;
                }
                if (!TextUtils.isEmpty(bean.getCar())) {
                    ToastUtils.show(bean.getCar());
                }
            }
        });
    }

    /**
     * Builds the WHERE filter for the local station query from three clauses joined by " or ",
     * with no separator after the last. The result is "c.is_tesla_supercharger in (1,'t','true')
     * or c.is_tesla_destination in (1,'t','true') or c.brand_id in ('xiaoju')". Each in-list
     * accepts a flag stored as 1, 't' or 'true'.
     */
    public String getBaseSql() {
        String sql = "";
        List<String> mainList = new ArrayList<>();
        mainList.add("c.is_tesla_supercharger in (1,'t','true')");
        mainList.add("c.is_tesla_destination in (1,'t','true')");
        mainList.add("c.brand_id in ('xiaoju')");
        for (int i = 0; i < mainList.size(); i++) {
            sql += mainList.get(i);
            if (i < mainList.size() - 1) {
                sql += " or ";
            }

        }

        return sql;
    }

    /**
     * Copies a ChargingStationBean into the StationBean form stored in stationBeanMap, stripping
     * the bracketed standard suffix from the title as showDialog does. Only the fields set below
     * carry over. Facilities become FacilitieDto items, and cs_brand becomes a new CSBrand.
     */
    public StationBean getBeanData(ChargingStationBean chargingStationBean) {
        StationBean stationBean = new StationBean();
        if (chargingStationBean.getTitle().contains("（V3 | 新国标）")) {
            stationBean.setTitle(chargingStationBean.getTitle().replace("（V3 | 新国标）", ""));
        } else {
            stationBean.setTitle(chargingStationBean.getTitle().replace("（新国标）", ""));
        }

        stationBean.setAddress(chargingStationBean.getAddress());
        stationBean.setAddress_line_1(chargingStationBean.getAddress_line_1());
        stationBean.setAddress_line_2(chargingStationBean.getAddress_line_2());
        stationBean.setBaidu_lat(chargingStationBean.getBaidu_lat());
        stationBean.setBaidu_lng(chargingStationBean.getBaidu_lng());
        stationBean.setBrand(chargingStationBean.getBrand());
        stationBean.setCity(chargingStationBean.getCity());
        stationBean.setCs_total(chargingStationBean.getCs_total());
        stationBean.setId(chargingStationBean.getId());
        stationBean.setChargers(chargingStationBean.getChargers());
        stationBean.setIs_tesla_destination(chargingStationBean.isIs_tesla_destination());
        stationBean.setIs_tesla_standard(chargingStationBean.isIs_tesla_standard());
        stationBean.setIs_tesla_supercharger(chargingStationBean.isIs_tesla_supercharger());
        stationBean.setCity(chargingStationBean.getCity());
        stationBean.setDistance(chargingStationBean.getDistance());
        List<StationBean.FacilitieDto> facilities = new ArrayList<>();

        // A null facility list becomes an empty list, so beans built here never hold null
        // facilities.
        if (chargingStationBean.getFacilities() != null) {
            for (int j = 0; j < chargingStationBean.getFacilities().size(); j++) {
                StationBean.FacilitieDto facilitieDto = new StationBean.FacilitieDto();
                facilitieDto.ftype = chargingStationBean.getFacilities().get(j).getFtype();
                facilitieDto.tips = chargingStationBean.getFacilities().get(j).getTips();
                facilities.add(facilitieDto);

            }
        }

        // getCs_brand must not be null here, because its fields are read directly.
        StationBean.CSBrand csbrand = new StationBean.CSBrand();
        csbrand.cooperation = chargingStationBean.getCs_brand().isCooperation();
        csbrand.name = chargingStationBean.getCs_brand().getName();
        csbrand.url_schema_android = chargingStationBean.getCs_brand().getUrl_schema_android();

        stationBean.cs_brand = csbrand;
        stationBean.facilities = facilities;

        return stationBean;

    }

    /**
     * 获取服务费详情
     *
     * @param stationId
     */
    private void getPriceDetails(final String stationId) {
        // Fetches the service-fee policy for a station. The price dialog stores the reply, and the
        // sheet's cost line is filled from the policy the dialog picks out.
        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/charging_station/" + stationId + "/" + "business_policy/", null, new AbstractNetWorkCallback<StationPriceBean>() {
            @Override
            public void onError(String e) {
            }

            @Override
            public void onSuccess(StationPriceBean bean) {
                if (detailsDialog != null) {
                    detailsDialog.setData(bean);
                }
                // Numbers are formatted in the default locale with at most two decimals.
                NumberFormat nf = NumberFormat.getNumberInstance();
                nf.setMaximumFractionDigits(2);
                if (detailsDialog != null && (detailsDialog.getPriceBean() != null)) {
                    StationPriceBean.PolicyInfo item = detailsDialog.getPriceBean();
                    // With no discount, only the dialog's price is shown. Otherwise the cost is
                    // electricity plus discounted service fee, the dialog's price appears struck
                    // through, and the discount is original minus current service fee. Example:
                    // electricity 0.8, service 0.4 and original 0.6 give "费用：1.2/度" and "已优惠0.2元";
                    // the two-decimal limit hides the float error of 0.6 − 0.4.
                    if (item.getSevicePriceOriginal() == item.getSevicePrice()) {
                        tvOriginal.setVisibility(View.GONE);
                        tvDiscont.setVisibility(View.GONE);
                        tvCost.setText(String.format("费用：%s/度", detailsDialog.getPrice()));
                    } else {
                        tvOriginal.setVisibility(View.VISIBLE);
                        tvDiscont.setVisibility(View.VISIBLE);
                        tvCost.setText(String.format("费用：%s/度", nf.format(item.getElecPrice() + item.getSevicePrice())));
                        tvOriginal.setText(String.format("%s/度", detailsDialog.getPrice()));
                        // The strike-through flag is set together with anti-aliasing, replacing
                        // the paint's previous flags.
                        tvOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        tvDiscont.setText(String.format("已优惠%s元", nf.format(item.getSevicePriceOriginal() - item.getSevicePrice())));
                    }
                }
            }
        });
    }

    /**
     * Marker 标签
     *
     * @param marker Marker要显示的信息
     */
    private void render(Marker marker, View view) {
        ((TextView) view.findViewById(R.id.car_info_window_name)).setText(App.car.getDisplay_name());
        ((ConstraintLayout) view.findViewById(R.id.layout_const)).setOnClickListener(v -> {
            if (marker != null) {
                marker.hideInfoWindow();
            }
        });
        // The navigation button closes the info window and routes to the car marker's position.
        // Tapping elsewhere on the window only closes it. The name shown above comes from App.car,
        // which must be set.
        Button btNav = view.findViewById(R.id.car_info_window_btn);
        btNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (marker != null) {
                    marker.hideInfoWindow();
                }
                navigationToCar(marker);
            }
        });
    }

    /**
     * Replaces the car marker. The old marker is removed, the car layout is rotated by the heading
     * and rendered to a bitmap, and the new marker carries an info window whose view render wires
     * up.
     */
    private void drawMarkers(BaiduMap mapView, double lat, double lng, Integer isDriving) {
        if (carMarker != null) {
            carMarker.remove();
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.layout_map_car, null);
        ImageView ivIcon = v.findViewById(R.id.car_rotation);
        // isDriving holds the heading from initCar and is applied as the icon's rotation in
        // degrees.
        ivIcon.setRotation(isDriving);
        Bitmap bitmap = Utils.convertViewToBitmap(v);
        View markerView = activity.getLayoutInflater().inflate(R.layout.car_info_window, null);
        LatLng point = new LatLng(lat, lng);
        infowindow = new InfoWindow(markerView, point, 0);
        carMarker = (Marker) mapView.addOverlay(new MarkerOptions().position(point).infoWindow(infowindow).icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
        render(carMarker, markerView);
        // The info window starts hidden; makePointMarkerClick shows it when the car marker is
        // tapped.
        carMarker.hideInfoWindow();
    }

    /**
     * 唤起导航到充电站
     *
     * @param marker
     */
    private void navigation(Marker marker) {
        // The station is looked up by the marker's station_id. A saved map preference of "0" or
        // "1" picks one app and stops with a toast if it is not installed. With no preference or
        // another value, com.autonavi.minimap is tried before com.baidu.BaiduMap.
        long stationId = marker.getExtraInfo().getLong("station_id");
        StationBean bean = stationBeanMap.get(String.valueOf(stationId));
        if (!TextUtils.isEmpty(App.manager.getMapType())) {
            if (App.manager.getMapType().equals("0")) {
                if (!Utils.checkMapAppsIsExist(activity, "com.baidu.BaiduMap")) {
                    ToastUtils.show("未找到百度地图，请更换设置");
                    return;
                }
                // The baidumap link uses the station's stored baidu_lat and baidu_lng. The amapuri
                // links use the marker position and the URL-encoded station title.
                Uri mUri = Uri.parse("baidumap://map/direction?destination=" + bean.getBaidu_lat() + "," + bean.getBaidu_lng() + "&mode=driving&src=andr.baidu.openAPIdemo");
                activity.startActivity(new Intent(Intent.ACTION_VIEW, mUri));
                return;
            }
            if (App.manager.getMapType().equals("1")) {
                if (!Utils.checkMapAppsIsExist(activity, "com.autonavi.minimap")) {
                    ToastUtils.show("未找到高德地图，请更换设置");
                    return;
                }
                Uri mUri = Uri.parse("amapuri://route/plan/?dlat=" + marker.getPosition().latitude + "&dlon=" + marker.getPosition().longitude + "&dname=" + Uri.encode(bean.getTitle()) + "&dev=0&t=0");
                activity.startActivity(new Intent(Intent.ACTION_VIEW, mUri));
                return;
            }
        }
        if (Utils.checkMapAppsIsExist(App.getInstance(), "com.autonavi.minimap")) {
            Uri mUri = Uri.parse("amapuri://route/plan/?dlat=" + marker.getPosition().latitude + "&dlon=" + marker.getPosition().longitude + "&dname=" + Uri.encode(bean.getTitle()) + "&dev=0&t=0");
            activity.startActivity(new Intent(Intent.ACTION_VIEW, mUri));
        } else if (Utils.checkMapAppsIsExist(App.getInstance(), "com.baidu.BaiduMap")) {
            Uri mUri = Uri.parse("baidumap://map/direction?destination=" + bean.getBaidu_lat() + "," + bean.getBaidu_lng() + "&mode=driving&src=andr.baidu.openAPIdemo");
            activity.startActivity(new Intent(Intent.ACTION_VIEW, mUri));
        } else {
            ToastUtils.show("未找到高德地图或百度地图");
        }
    }

    /**
     * 唤起导航到车界面
     *
     * @param carBaiduMarker
     */
    private void navigationToCar(Marker carBaiduMarker) {
        // The converted coordinates below are used only for the baidumap link; the amapuri link
        // uses the raw marker position.
        double lng = carBaiduMarker.getPosition().longitude;
        double lat = carBaiduMarker.getPosition().latitude;
        // 转换为百度坐标
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * 52.35987755982988);
        // The radius gets a small sine term and the angle a small cosine term. The result is then
        // shifted by 0.006 in latitude and 0.0065 in longitude.
        double marker_bLat = z * Math.sin(Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * 52.35987755982988));
        double marker_bLng = z * Math.cos(Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * 52.35987755982988));
        double baidu_carlat = marker_bLat + 0.006;
        double baidu_carlng = marker_bLng + 0.0065;
        if (Utils.checkMapAppsIsExist(App.getInstance(), "com.autonavi.minimap")) {
            Uri mUri = Uri.parse("amapuri://route/plan/?dlat=" + carBaiduMarker.getPosition().latitude + "&dlon=" + carBaiduMarker.getPosition().longitude + "&dname=" + Uri.encode(App.car.getDisplay_name()) + "&dev=0&t=0");
            Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
            activity.startActivity(mIntent);
        } else if (Utils.checkMapAppsIsExist(App.getInstance(), "com.baidu.BaiduMap")) {
            Uri mUri = Uri.parse("baidumap://map/direction?destination=" + baidu_carlat + "," + baidu_carlng + "&mode=driving&src=andr.baidu.openAPIdemo");
            Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
            activity.startActivity(mIntent);
        } else {
            ToastUtils.show("未找到高德地图或百度地图");
        }
    }

    /**
     * Passes a picked image to the comment dialog; push later reads its path through getUrl.
     * showStationDialog must have created the dialog first.
     */
    public void setCommentDialogImage(Uri uri, String path) {
        commentDialog.setImageRes(uri, path);
    }

    /**
     * Adds the open station to favourites. Success sets the flag and the filled icon; the toast
     * appears only when the reply's detail is non-empty.
     */
    public void collectionStation(String url) {
        getModel().collectionStation(url).subscribe(new BaseObserver<MsgBean>(getView()) {
            @Override
            protected void onSuccess(MsgBean msgBeans) {
                isCurrentCollection = true;
                Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.ic_collection_bg_true);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                bottomSheetDialog.getCollection()
                        .setCompoundDrawables(null, drawable, null, null);
                if (!TextUtils.isEmpty(msgBeans.getDetail())) {
                    ToastUtils.show("收藏成功");
                }
            }

            @Override
            protected void onErrorMsg(MsgBean bean) {
                super.onErrorMsg(bean);
                if (!TextUtils.isEmpty(bean.getDetail())) {
                    ToastUtils.show(bean.getDetail());
                }
            }
        });
    }

    /**
     * Skipped for guests. Otherwise the flag and icon follow the server's favorited value, so the
     * collection button sends the right request.
     */
    public void isCollectionStation(String url) {
        if (!App.manager.isLogin()) {
            return;
        }
        getModel().isCollectionStation(url).subscribe(new BaseObserver<MsgBean>(getView()) {

            @Override
            protected void onSuccess(MsgBean msgBeans) {
                isCurrentCollection = msgBeans.getFavorited();
                if (msgBeans.getFavorited()) {
                    Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.ic_collection_bg_true);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    bottomSheetDialog.getCollection()
                            .setCompoundDrawables(null, drawable, null, null);
                } else {
                    Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.ic_collection_bg_false);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    bottomSheetDialog.getCollection()
                            .setCompoundDrawables(null, drawable, null, null);
                }

            }

            @Override
            protected void onErrorMsg(MsgBean bean) {
                super.onErrorMsg(bean);
            }
        });
    }

    /**
     * Removes the station from favourites, clears the flag and restores the empty icon.
     */
    public void unCollectionStation(String url) {
        getModel().unCollectionStation(url).subscribe(new BaseObserver<MsgBean>(getView()) {
            @Override
            protected void onSuccess(MsgBean msgBean) {
                isCurrentCollection = false;
                Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.ic_collection_bg_false);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                bottomSheetDialog.getCollection()
                        .setCompoundDrawables(null, drawable, null, null);

                if (!TextUtils.isEmpty(msgBean.getDetail())) {
                    ToastUtils.show("取消收藏");
                }
            }

            @Override
            protected void onErrorMsg(MsgBean bean) {
                super.onErrorMsg(bean);
                if (!TextUtils.isEmpty(bean.getDetail())) {
                    ToastUtils.show(bean.getDetail());
                }
            }
        });
    }

    /**
     * Requires a current car id and App.car. The reply's superchargers replace App's list, which
     * showDialog and makePoint match station names against. Their names are appended to
     * superchargersStringList.
     */
    public void getTeslaChargingNumber() {
        if (TextUtils.isEmpty(App.manager.getCurrentCarId())) {
            return;
        }
        if (App.car==null){
            return;
        }
        OkHttpUtils.getInstace().get(String.format(Api.BASE_HOST + "api/car/%s/nearby_charging_sites/", App.car.getId()), null, new AbstractNetWorkCallback<ChargingStationNumberBean>() {
            @Override
            public void onError(String e) {
            }

            @Override
            public void onSuccess(ChargingStationNumberBean s) {
                App.getAppInstance().superchargersList.clear();
                App.getAppInstance().superchargersList.addAll(s.getResponse().getSuperchargers());
                for (int i = 0; i < App.getAppInstance().superchargersList.size(); i++) {
                    App.getAppInstance().superchargersStringList.add(App.getAppInstance().superchargersList.get(i).getName());
                }
            }

            // showData is requested from onAfter rather than from onSuccess, and only after the
            // view is checked.
            @Override
            public void onAfter() {
                super.onAfter();
                if (getView() != null) {
                    getView().showData();
                }

            }
        });
    }

    /**
     * Handles every marker tap. The car marker just shows its info window and returns false. Any
     * other marker resets the sheet's price, distance and bars, records itself as current, opens
     * and loads the station, and returns true.
     */
    public boolean makePointMarkerClick(final Activity context, Marker marker) {

        if (marker == carMarker) {
            marker.showInfoWindow(infowindow);
            return false;
        }
        if (carMarker != null) {
            carMarker.hideInfoWindow();
        }
        tvOriginal.setVisibility(View.GONE);
        tvDiscont.setVisibility(View.GONE);
        progressBar.setProgress(0);
        String dis = "0";
        String remain = "0";
        // The distance row is set to zeros so the previous station's values do not show while
        // details load.
        String remain_value1 = "距离充电站" + dis + "km";
        String distance_value1 = "/剩余公里" + remain + "km";
        SpannableString mSpannableString = new SpannableString(remain_value1 + distance_value1);
        mSpannableString.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(context, R.color.color_47Af85)), 0, remain_value1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannableString.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_AAAAAA)),
                remain_value1.length(), remain_value1.length() + distance_value1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mileageDetails.setText(mSpannableString);
        progressBar.setMaxProgress(0);
        progressBar.setBackgroundProgress(R.drawable.shape_normal_progress);
        String st_id = String.valueOf(marker.getExtraInfo().getLong("station_id"));
        // mCurrentId and mCurrentMarker must be set before showDialog and getStationDetails,
        // because both read them.
        mCurrentId = marker.getExtraInfo().getLong("station_id") + "";
        progressLinear.removeAllViews();
        mCurrentMarker = marker;
        setNotClickedMarkerAnim();
        // isSetProgress is cleared before showDialog, which may set it; the details reply reads it
        // later.
        isSetProgress = false;
        marker.startAnimation();
        setClickedMarkerAnim();
        showDialog(marker);
        // Stays false until isCollectionStation's reply sets the real state.
        isCurrentCollection = false;
        getStationDetails(st_id);
        isCollectionStation(Api.BASE_HOST + "api/charging_station/" + st_id + "/favorite/");
        // Price details are fetched only for brand xiaoju or for stations flagged is_star.
        if (stationBeanMap.get(mCurrentId).getBrand().equals("xiaoju") || stationBeanMap.get(mCurrentId).is_star) {
            getPriceDetails(mCurrentId);
        }
        return true;
    }

    /**
     * Opens a station passed in from elsewhere. If it already has a marker, the map zooms to it at
     * level 16 over 100 ms and the matching marker is opened. Otherwise a marker is created with
     * the brand's icon, the station is added to stationBeanMap and then opened.
     */
    public void forumListToMapStationDetails(BaiduMap map, ChargingStationBean chargingStationBean) {

        if (stationBeanMap.containsKey(chargingStationBean.getId() + "")) {
            LatLng latLng = new LatLng(Double.parseDouble(chargingStationBean.getBaidu_lat()),
                    Double.parseDouble(chargingStationBean.getBaidu_lng()));
            // Markers are collected from the current status-limit bounds before the camera moves.
            List<Marker> markersNow = map.getMarkersInBounds(map.getMapStatusLimit());
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, 16f);
            map.animateMapStatus(mMapStatusUpdate, 100);
            for (int j = 0; j < markersNow.size(); j++) {
                Marker markerUp = markersNow.get(j);
                Bundle extraInfoData = markerUp.getExtraInfo();
                if (extraInfoData != null) {
                    String station_id_key = String.valueOf(extraInfoData.getLong("station_id"));
                    if (station_id_key.equals(String.valueOf(chargingStationBean.getId()))) {
                        mCurrentId = station_id_key;
                        mCurrentMarker = markerUp;
                        showDialog(markerUp);
                        getStationDetails(station_id_key);
                        setClickedMarkerAnim();
                    }
                }
            }
        } else {
            LatLng latLng = new LatLng(Double.parseDouble(chargingStationBean.getBaidu_lat()),
                    Double.parseDouble(chargingStationBean.getBaidu_lng()));

            Bundle extraInfo = new Bundle();
            extraInfo.putLong("station_id", chargingStationBean.getId());
            MarkerOptions markerOptions = null;
            // The icon is chosen by testing in order the v3, is_star, supercharger and destination
            // flags, then the brand string, with the normal icon as the fallback.
            if (chargingStationBean.isIs_tesla_v3()) {
                markerOptions = new MarkerOptions()
                        .position(latLng)
                        .extraInfo(extraInfo)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                .decodeResource(App.getInstance().getResources(), R.mipmap.tesla_v3)));
            } else if (chargingStationBean.isIs_star()) {
                markerOptions = new MarkerOptions()
                        .position(latLng)
                        .extraInfo(extraInfo)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                .decodeResource(App.getInstance().getResources(), R.mipmap.xiaoju_star)));
            } else if (chargingStationBean.isIs_tesla_supercharger()) {
                markerOptions = new MarkerOptions()
                        .position(latLng)
                        .extraInfo(extraInfo)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                .decodeResource(App.getInstance().getResources(), R.mipmap.super_icon)));
            } else if (chargingStationBean.isIs_tesla_destination()) {
                markerOptions = new MarkerOptions()
                        .position(latLng)
                        .extraInfo(extraInfo)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                .decodeResource(App.getInstance().getResources(), R.mipmap.dest_icon)));
            } else if (chargingStationBean.getBrand().equals("国家电网")) {
                markerOptions = new MarkerOptions()
                        .position(latLng)
                        .extraInfo(extraInfo)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                .decodeResource(App.getInstance().getResources(), R.mipmap.normal_icon)));
            } else if (chargingStationBean.getBrand().equals("特来电")) {
                markerOptions = new MarkerOptions()
                        .position(latLng)
                        .extraInfo(extraInfo)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                .decodeResource(App.getInstance().getResources(), R.mipmap.brand_tld)));
            } else if (chargingStationBean.getBrand().equals("星星充电")) {
                markerOptions = new MarkerOptions()
                        .position(latLng)
                        .extraInfo(extraInfo)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                .decodeResource(App.getInstance().getResources(), R.mipmap.brand_xingxing)));
            } else if (chargingStationBean.getBrand().equals("xiaoju")) {
                markerOptions = new MarkerOptions()
                        .position(latLng)
                        .extraInfo(extraInfo)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                .decodeResource(App.getInstance().getResources(), R.mipmap.brand_xiaoju)));
            } else if (chargingStationBean.getBrand().equals("南方电网")) {
                markerOptions = new MarkerOptions()
                        .position(latLng)
                        .extraInfo(extraInfo)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                .decodeResource(App.getInstance().getResources(), R.mipmap.brand_south)));
            } else {
                markerOptions = new MarkerOptions()
                        .position(latLng)
                        .extraInfo(extraInfo)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                .decodeResource(App.getInstance().getResources(), R.mipmap.normal_icon)));
            }
            Marker marker = (Marker) map.addOverlay(markerOptions);
            // The bean is stored before showDialog, which looks it up by id.
            stationBeanMap.put(chargingStationBean.getId() + "", getBeanData(chargingStationBean));
            showDialog(marker);
            getStationDetails(chargingStationBean.getId() + "");
            mCurrentId = chargingStationBean.getId() + "";
            mCurrentMarker = marker;
            setClickedMarkerAnim();
            marker.startAnimation();
            map.animateMapStatus(MapStatusUpdateFactory
                    .newLatLngZoom(new LatLng(Double.parseDouble(chargingStationBean.getBaidu_lat()),
                            Double.parseDouble(chargingStationBean.getBaidu_lng())), 16f), 100);
        }
        // Cleared so that makePoint does not reopen the same station on its next batch.
        firstChargingStationBean = null;
        isCollectionStation(Api.BASE_HOST + "api/charging_station/" + chargingStationBean.getId() + "/favorite/");
    }

    /**
     * Adds markers for every station not yet in stationBeanMap with a single addOverlays call, and
     * registers each bean. It then reports hasXiaoJuStation to the view, installs the marker click
     * listener and opens firstChargingStationBean if one is set.
     */
    public void makePoint(List<StationBean> chargingStationDeTailsBeans, BaiduMap map, final Activity context) {
        baiduMarkerOptionList = new ArrayList<>();
        for (StationBean bean : chargingStationDeTailsBeans) {
            // Stations that are already mapped are skipped, but they still count toward
            // hasXiaoJuStation.
            if (stationBeanMap.containsKey(bean.getId() + "")) {
                if (bean.getBrand().equals("xiaoju") || bean.isIs_tesla_supercharger()) {
                    hasXiaoJuStation = true;
                }
                continue;
            }
            LatLng bdLatLng = new LatLng(Double.parseDouble(bean.getBaidu_lat()),
                    Double.parseDouble(bean.getBaidu_lng()));
            Bundle extraInfo = new Bundle();
            extraInfo.putLong("station_id", bean.getId());
            MarkerOptions markerOptions = null;
            boolean isMatch = false;
            int k = -1;
            // Same name match as in showDialog. On a match, k stays at the matched index, which
            // the v3 and supercharger branches read for the available stall count.
            for (k = 0; k < App.getAppInstance().superchargersList.size(); k++) {
                String nameStr = bean.getTitle();
                String nameStrKey = App.getAppInstance().superchargersList.get(k).getName();
                if (bean.getTitle().contains("（新国标）"))
                    nameStr = nameStr.replace("（新国标）", "");
                if (bean.getTitle().contains("（V3 | 新国标）"))
                    nameStr = nameStr.replace("（V3 | 新国标）", "");
                if (bean.getTitle().contains("超级充电站"))
                    nameStr = nameStr.replace("超级充电站", "");
                if (App.getAppInstance().superchargersList.get(k).getName().contains("（新国标）"))
                    nameStrKey = nameStrKey.replace("（新国标）",
                            "");
                if (App.getAppInstance().superchargersList.get(k).getName().contains("（V3 | 新国标）"))
                    nameStrKey = nameStrKey.replace("（V3 | 新国标）",
                            "");
                if (App.getAppInstance().superchargersList.get(k).getName().contains("超级充电站"))
                    nameStrKey = nameStrKey.replace("超级充电站",
                            "");
                float simi_value = Utils.getSimilarityRatio(nameStr.replace(" ", ""),
                        nameStrKey.replace(" ", ""));

                if (simi_value > 75) {
                    isMatch = true;
                    break;
                }

            }

            // Inflated for every station, but rendered to a bitmap only for matched v3 and
            // supercharger stations, whose icons show the live available count.
            View v = View.inflate(context, R.layout.item_charging_station_num, null);
            Bitmap bitmap;
            if (bean.is_tesla_v3) {
                if (isMatch) {
                    TextView tv = v.findViewById(R.id.station_num);
                    ImageView ivIcon = v.findViewById(R.id.station_icon);
                    ivIcon.setImageResource(R.mipmap.ic_tesla_num_v3);
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tv.getLayoutParams();
                    // For v3 icons, the number's right constraint is unset (-1) and the number is
                    // placed by its left margin: 5 dp for counts above 9, 9 dp for a single digit.
                    lp.rightToRight = -1;
                    if (App.getAppInstance().superchargersList.get(k).getAvailable_stalls() > 9) {
                        lp.leftMargin = Utils.dpToPx(context.getResources(), 5);
                    } else {
                        lp.leftMargin = Utils.dpToPx(context.getResources(), 9);
                    }
                    tv.setLayoutParams(lp);
                    tv.setText(String.valueOf(App.getAppInstance().superchargersList.get(k).getAvailable_stalls()));
                    bitmap = Utils.convertViewToBitmap(v);
                    markerOptions = new MarkerOptions().position(bdLatLng).extraInfo(extraInfo).icon(BitmapDescriptorFactory
                            .fromBitmap(bitmap));

                } else {
                    markerOptions = new MarkerOptions()
                            .position(bdLatLng)
                            .extraInfo(extraInfo)
                            .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                    .decodeResource(App.getInstance().getResources(), R.mipmap.tesla_v3)));
                }
            } else if (bean.is_star) {
                markerOptions = new MarkerOptions()
                        .position(bdLatLng)
                        .extraInfo(extraInfo)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                .decodeResource(App.getInstance().getResources(), R.mipmap.xiaoju_star)));
            } else if (bean.isIs_tesla_supercharger()) {
                hasXiaoJuStation = true;
                if (isMatch) {
                    TextView tv = v.findViewById(R.id.station_num);
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tv.getLayoutParams();
                    // For supercharger icons, the number is constrained to the parent's right edge
                    // (0 is the parent id).
                    lp.rightToRight = 0;
                    tv.setLayoutParams(lp);
                    ImageView ivIcon = v.findViewById(R.id.station_icon);
                    ivIcon.setImageResource(R.mipmap.ic_super_icon_num);
                    tv.setText(String.valueOf(App.getAppInstance().superchargersList.get(k).getAvailable_stalls()));
                    tv.setLayoutParams(lp);
                    bitmap = Utils.convertViewToBitmap(v);
                    markerOptions = new MarkerOptions().position(bdLatLng).extraInfo(extraInfo).icon(BitmapDescriptorFactory
                            .fromBitmap(bitmap));
                } else {
                    markerOptions = new MarkerOptions()
                            .position(bdLatLng)
                            .extraInfo(extraInfo)
                            .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                    .decodeResource(App.getInstance().getResources(), R.mipmap.super_icon)));
                }
            } else if (bean.isIs_tesla_destination()) {
                markerOptions = new MarkerOptions()
                        .position(bdLatLng)
                        .extraInfo(extraInfo)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                .decodeResource(App.getInstance().getResources(), R.mipmap.dest_icon)));
            } else if (bean.getBrand().equals("国家电网")) {
                markerOptions = new MarkerOptions()
                        .position(bdLatLng)
                        .extraInfo(extraInfo)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                .decodeResource(App.getInstance().getResources(), R.mipmap.normal_icon)));
            } else if (bean.getBrand().equals("特来电")) {
                markerOptions = new MarkerOptions()
                        .position(bdLatLng)
                        .extraInfo(extraInfo)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                .decodeResource(App.getInstance().getResources(), R.mipmap.brand_tld)));
            } else if (bean.getBrand().equals("星星充电")) {
                markerOptions = new MarkerOptions()
                        .position(bdLatLng)
                        .extraInfo(extraInfo)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                .decodeResource(App.getInstance().getResources(), R.mipmap.brand_xingxing)));
            } else if (bean.getBrand().equals("xiaoju")) {
                markerOptions = new MarkerOptions()
                        .position(bdLatLng)
                        .extraInfo(extraInfo)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                .decodeResource(App.getInstance().getResources(), R.mipmap.brand_xiaoju)));
                hasXiaoJuStation = true;
            } else if (bean.getBrand().equals("南方电网")) {
                markerOptions = new MarkerOptions()
                        .position(bdLatLng)
                        .extraInfo(extraInfo)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                .decodeResource(App.getInstance().getResources(), R.mipmap.brand_south)));
            }
            baiduMarkerOptionList.add(markerOptions);
            stationBeanMap.put(String.valueOf(bean.getId()), bean);
        }
        map.addOverlays(baiduMarkerOptionList);
        getView().hasXiaoJuStation(hasXiaoJuStation);
        // The listener is set again on each batch and routes taps to makePointMarkerClick.
        map.setOnMarkerClickListener(marker -> makePointMarkerClick(context, marker));

        if (this.firstChargingStationBean != null) {
            forumListToMapStationDetails(map, this.firstChargingStationBean);
        }
        if (getView() == null) {
            return;
        }
        getView().dismissProgress();

    }

    /**
     * 充电站点评列表
     */
    class BottomDialogAdapter extends BaseQuickAdapter<StationReviewBean.ChargingReview, BaseViewHolder> {
        public BottomDialogAdapter(int layoutResId, ArrayList<StationReviewBean.ChargingReview> data) {
            super(layoutResId, data);
        }

        /**
         * Binds one top-level review: its replies list with reply actions, the author's avatar and
         * name, the comment, the time, a rank badge for the first five rows, the charge rate and
         * the picture.
         */
        @Override
        protected void convert(BaseViewHolder helper, final StationReviewBean.ChargingReview item) {
            // A fresh child adapter is created on every bind, backed by this review's reply list.
            // Adding to item.getResults() and notifying is therefore enough to show a new reply.
            final ChildAdapter adapter1 = new ChildAdapter(R.layout.item_child_review, item.getResults());

            adapter1.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    if (!App.manager.isLogin()) {
                        ToastUtils.show("请先登录");
                        JumpIntent.jump(activity, LoginActivity.class);
                        return;
                    }
                    CommentDialog dialog1 = new CommentDialog((Activity) getContext()) {
                        @Override
                        public void push(String comment) {
                            // A reply to a reply sends the review id as cr and the tapped reply's
                            // id as reply_to. The text is prefixed with "@" plus the nickname of
                            // the top-level review's author, or with "@车友" when no nickname is
                            // set.
                            Map<String, Object> paramusTure = new HashMap<>();
                            paramusTure.put("cr", item.getId());
                            paramusTure.put("reply_to", item.getResults().get(position).getId());
                            if (item.getUser().getWxprofile() != null) {
                                if (!TextUtils.isEmpty(item.getUser().getWxprofile().getNickname())) {
                                    paramusTure.put("comment", "@" + item.getUser().getWxprofile().getNickname() + " " + comment);
                                } else {
                                    paramusTure.put("comment", "@车友 " + comment);
                                }
                            } else {
                                paramusTure.put("comment", "@车友 " + comment);
                            }
                            OkHttpUtils
                                    .getInstace()
                                    .post(Api.BASE_HOST + "api/charging_reply/", paramusTure, true, new AbstractNetWorkCallback<StationReviewBean.ChargingReview.ChildReview>() {
                                        @Override
                                        public void onError(String e) {

                                        }

                                        @Override
                                        public void onSuccess(StationReviewBean.ChargingReview.ChildReview s) {
                                            item.getResults().add(s);
                                            // adapter here is the click listener's parameter,
                                            // which is the child adapter that was tapped.
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                        }
                    };
                    dialog1.position = position;
                    dialog1.showDialog();
                    // The hint names the author of the tapped reply, falling back to "回复车友".
                    if (item.getResults().get(position).getUser().getWxprofile() != null) {
                        if (!TextUtils.isEmpty(item.getResults().get(position).getUser().getWxprofile().getNickname())) {
                            dialog1.setHint("回复" + item.getResults().get(position).getUser().getWxprofile().getNickname());
                        } else {
                            dialog1.setHint("回复车友");
                        }
                    } else{
                        dialog1.setHint("回复车友");
                    }

                }
            });
            // The review's own reply button sends only cr, replying to the review itself, with the
            // same @ prefix rule.
            helper.getView(R.id.bt_review).setOnClickListener(v -> {
                if (!App.manager.isLogin()) {
                    ToastUtils.show("请先登录");
                    JumpIntent.jump(activity, LoginActivity.class);
                    return;
                }
                CommentDialog dialog1 = new CommentDialog((Activity) getContext()) {
                    @Override
                    public void push(String comment) {
                        Map<String, Object> paramusTure = new HashMap<>();
                        paramusTure.put("cr", item.getId());
                        if (item.getUser().getWxprofile()!=null){
                            if (!TextUtils.isEmpty(item.getUser().getWxprofile().getNickname())){
                                paramusTure.put("comment", "@" + item.getUser().getWxprofile().getNickname() + " " + comment);
                            }else {
                                paramusTure.put("comment", "@车友 " + comment);
                            }
                        }else {
                            paramusTure.put("comment", "@车友 " + comment);
                        }

                        OkHttpUtils
                                .getInstace()
                                .post(Api.BASE_HOST + "api/charging_reply/", paramusTure, true, new AbstractNetWorkCallback<StationReviewBean.ChargingReview.ChildReview>() {
                                    @Override
                                    public void onError(String e) {

                                    }

                                    @Override
                                    public void onSuccess(StationReviewBean.ChargingReview.ChildReview s) {
                                        item.getResults().add(s);
                                        adapter1.notifyDataSetChanged();
                                    }
                                });
                    }
                };

                dialog1.showDialog();
                if (item.getUser().getWxprofile() !=null){
                    if (!TextUtils.isEmpty(item.getUser().getWxprofile().getNickname())){
                        dialog1.setHint("回复" + item.getUser().getWxprofile().getNickname());
                    }else {
                        dialog1.setHint("回复车友");
                    }
                }else {
                    dialog1.setHint("回复车友");
                }
            });
            RecyclerView recyclerReviewChild = helper.getView(R.id.recycler_review_child);
            // The replies list is hidden when a review has no replies.
            if (item.getResults() == null || item.getResults().size() == 0) {
                recyclerReviewChild.setVisibility(View.GONE);
            } else {
                recyclerReviewChild.setVisibility(View.VISIBLE);
            }
            recyclerReviewChild.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerReviewChild.setAdapter(adapter1);

            // The name falls back from nickname to user_name to "车友". With no wxprofile, the
            // default name and avatar are used.
            if (item.getUser().getWxprofile() != null) {
                if (!TextUtils.isEmpty(item.getUser().getWxprofile().getHeadimg())) {
                    Glide.with(getContext()).load(item.getUser().getWxprofile().getHeadimg())
                            .into((RoundedImageView) helper.getView(R.id.cs_review_heading));
                } else {
                    helper.setImageResource(R.id.cs_review_heading, R.mipmap.my_fr_header);
                }
                if (!TextUtils.isEmpty(item.getUser().getWxprofile().getNickname())) {
                    helper.setText(R.id.cs_review_name, item.getUser().getWxprofile().getNickname());
                } else {
                    if (!TextUtils.isEmpty(item.getUser_name())) {
                        helper.setText(R.id.cs_review_name, item.getUser_name());
                    } else {
                        helper.setText(R.id.cs_review_name, "车友");
                    }

                }
            } else {
                helper.setText(R.id.cs_review_name, "车友");
                helper.setImageResource(R.id.cs_review_heading, R.mipmap.my_fr_header);
            }
            if (!TextUtils.isEmpty(item.getComment())) {
                helper.setText(R.id.ca_review_comment, item.getComment());
            }

            // Shows the first 19 characters of the timestamp with 'T' replaced by a space, so the
            // string must be at least 19 characters long.
            helper.setText(R.id.cs_review_date, item.getSubmit_date().substring(0, 19).replace("T", " "));

            // A badge is set for adapter positions 0 to 4 and hidden for every other position.
            // Hiding it matters because view holders are reused.
            switch (helper.getAdapterPosition()) {
                case 0:
                    helper.setVisible(R.id.cs_review_no, true);
                    helper.setImageResource(R.id.cs_review_no, R.mipmap.no1_v1);
                    break;
                case 1:
                    helper.setVisible(R.id.cs_review_no, true);
                    helper.setImageResource(R.id.cs_review_no, R.mipmap.no2);
                    break;
                case 2:
                    helper.setVisible(R.id.cs_review_no, true);
                    helper.setImageResource(R.id.cs_review_no, R.mipmap.no3);
                    break;
                case 3:
                    helper.setVisible(R.id.cs_review_no, true);
                    helper.setImageResource(R.id.cs_review_no, R.mipmap.no5);
                    break;
                case 4:
                    helper.setVisible(R.id.cs_review_no, true);
                    helper.setImageResource(R.id.cs_review_no, R.mipmap.no4);
                    break;
                default:
                    helper.getView(R.id.cs_review_no).setVisibility(View.GONE);
                    break;
            }
            // The rate is multiplied by 1.609344 and formatted with the pattern ".", which rounds
            // to a whole number and keeps a trailing separator. Example: 10 gives 16.09344,
            // formatted as "16.", then "16.km/h"; removing the dot leaves "16km/h".
            float ss = Float.parseFloat(item.getCharge_rate());
            DecimalFormat df = new DecimalFormat(".");
            String x = df.format(Double.valueOf(ss * 1.609344));
            // 防止0km/H出现
            x = x + "km/h";
            x = x.replace(".", "");
            helper.setText(R.id.cs_review_rate, x);
            if (x.equals("0km/h")) {
                helper.getView(R.id.cs_review_rate).setVisibility(View.GONE);
            }
            // The small image is shown in the row. Tapping it opens PhotoViewActivity with the
            // large image as a one-item list at position 0.
            if (!TextUtils.isEmpty(item.getPicture().getSmall())) {
                Glide.with(getContext()).load(item.getPicture().getSmall())
                        .into((RoundedImageView) helper.getView(R.id.review_picture));
                helper.setVisible(R.id.review_picture, true);
            } else {
                helper.getView(R.id.review_picture).setVisibility(View.GONE);
            }
            helper.getView(R.id.review_picture).setOnClickListener(v -> {
                        if (item.getPicture() != null) {
                            ArrayList<String> list = new ArrayList<>();
                            list.add(item.getPicture().getLarge());
                            Intent intent = new Intent(getContext(), PhotoViewActivity.class);
                            intent.putStringArrayListExtra("imgList", list);
                            intent.putExtra("currentPosition", 0);
                            getContext().startActivity(intent);
                        }
                    }
            );
        }
    }

    /**
     * Binds one reply as the author's nickname followed by ": ", or "车友: " when there is none,
     * plus the reply's comment text.
     */
    static class ChildAdapter extends BaseQuickAdapter<StationReviewBean.ChargingReview.ChildReview, BaseViewHolder> {

        public ChildAdapter(int layoutResId, List<StationReviewBean.ChargingReview.ChildReview> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StationReviewBean.ChargingReview.ChildReview item) {
            if (item.getUser().getWxprofile() != null) {
                if (!TextUtils.isEmpty(item.getUser().getWxprofile().getNickname())) {
                    helper.setText(R.id.child_name, item.getUser().getWxprofile().getNickname() + ": ");
                } else {
                    helper.setText(R.id.child_name, "车友: ");
                }

            } else {
                helper.setText(R.id.child_name, "车友: ");
            }
            helper.setText(R.id.child_comment, item.getComment());
        }
    }
}
