/*
 * Shows a grid of parking spaces with their lock states and lets the user send a lower-lock
 * request for one of them. The screen is entered in one of two ways. With scanned QR params, a
 * detail request runs; its result reaches showTeslaDetails, which requests the list that arrives
 * in showTeslaList. With a ready list passed as a serializable extra, no request is needed. Both
 * paths fill the shared list, choose a two- or three-column grid and sort by parking number.
 * LockAdapter then reports the row at its index through onIndex, and the activity draws a frame
 * over that row.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.mvp.contract.GroundUnlockContract;
import cn.telrenor.tnxandroid.mvp.model.bean.TeslaDataBean;
import cn.telrenor.tnxandroid.mvp.model.bean.TeslaUnlockListBean;
import cn.telrenor.tnxandroid.mvp.presenter.GroundUnlockPresenter;
import cn.telrenor.tnxandroid.ui.dialog.LoadingDialog;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.http.api.Api;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cxz.baselibs.base.BaseMvpActivity;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.utils.StatusBarUtil;
import com.cxz.baselibs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GroundUnlockActivity extends BaseMvpActivity<GroundUnlockPresenter> implements GroundUnlockContract.View {
    /**
     * Base URL for the parking-service requests below, read once at class load from a system
     * property with a built-in default. Paths are appended directly, so the value needs to end
     * with a slash.
     */
    private static final String WIPARKING_HOST = System.getProperty("wiparking.host", "https://www.wiparking.cn/");

    @BindView(R.id.unlock_recycler)
    RecyclerView unlockRecycler;
    @BindView(R.id.relative)
    RelativeLayout relativeLayout;
    @BindView(R.id.top_linear)
    LinearLayout topLinear;

    /**
     * Backing list shared with lockAdapter. It is filled and sorted in place, so adapter positions
     * index straight into it.
     */
    private ArrayList<TeslaUnlockListBean.ResultDataBean> list;
    private LockAdapter lockAdapter;
    /**
     * True when at least one parking number contains "C"; it decides between a three-column and a
     * two-column layout.
     */
    private boolean isThree = false;
    /**
     * Parking number of the scanned space, used by showTeslaList to preselect the matching row. It
     * stays empty on the location path.
     */
    private String qrNum = "";
    private LoadingDialog loadingDialog;

    @Override
    protected GroundUnlockPresenter createPresenter() {
        return new GroundUnlockPresenter();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_ground_unlock;
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        lockAdapter = new LockAdapter(R.layout.item_lock, list);
        unlockRecycler.setAdapter(lockAdapter);
        initTitleBar("一键落锁");
        findViewById(R.id.bottom_line).setVisibility(View.INVISIBLE);

        // The QR path builds its upload URL from the car id, so without a car the screen closes
        // before any request is sent.
        if (null == App.car) {
            finish();
            return;
        }
        // Called from LockAdapter.convert for the row at the selected index. It replaces whatever
        // relativeLayout holds with a single framed TextView, then positions it once that row has
        // been laid out.
        lockAdapter.setOnClick(new LockAdapter.OnClick() {
            @Override
            public void onIndex(View view, int index) {
                TextView highlightView = new TextView(GroundUnlockActivity.this);
                highlightView.setBackgroundResource(R.drawable.shape_test);
                relativeLayout.removeAllViews();
                relativeLayout.addView(highlightView);
                view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                                         @Override
                                                                         public void onGlobalLayout() {
                                                                             // Global layout can fire several times. Waiting for
                                                                             // a nonzero width ensures the row has real bounds
                                                                             // before it is measured, and the listener removes
                                                                             // itself after the first placement.
                                                                             if (view.getWidth() > 0) {
                                                                                 int[] location = new int[2];
                                                                                 view.getLocationInWindow(location);
                                                                                 RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) highlightView.getLayoutParams();
                                                                                 // The frame is 12dp larger than the row in each
                                                                                 // dimension and shifted 6dp left, so it reaches 6dp
                                                                                 // past each side. For example, if dpToPx gives 36
                                                                                 // for 12dp and 18 for 6dp, a 100px-wide row gets a
                                                                                 // 136px frame starting 18px to its left.
                                                                                 layoutParams.width = view.getWidth() + Utils.dpToPx(getResources(), 12);
                                                                                 layoutParams.height = view.getHeight() + Utils.dpToPx(getResources(), 12);
                                                                                 layoutParams.leftMargin = location[0] - Utils.dpToPx(getResources(), 6);
                                                                                 layoutParams.topMargin = location[1] - StatusBarUtil.getStatusBarHeight(view.getContext())
                                                                                         - Utils.dpToPx(getResources(), 6) - Utils.dpToPx(getResources(), 50);
                                                                                 // This replaces the top margin computed just above.
                                                                                 // The final position is the row's top inside the
                                                                                 // recycler plus 14dp, taken from the recycler child
                                                                                 // that holds the bound row.
                                                                                 layoutParams.topMargin = unlockRecycler.findContainingItemView(view).getTop() + Utils.dpToPx(getResources(), 14);
                                                                                 highlightView.setLayoutParams(layoutParams);
                                                                                 view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                                             }
                                                                         }
                                                                     }
                );
            }
        });

        // QR entry sends the scanned params twice: as JSON to the detail endpoint, and as a map of
        // request-body parts to the car's scan upload endpoint. The list arrives later through
        // showTeslaDetails and showTeslaList.
        if ("qr".equals(getIntent().getStringExtra("type"))) {
            String params = getIntent().getStringExtra("params");
            JSONObject jsonObject = new JSONObject();
            // If put throws, the stack trace is printed and an empty JSON object is sent instead.
            try {
                jsonObject.put("params", params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String json = jsonObject.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            mPresenter.getTeslaDetails(WIPARKING_HOST + "app/teld/selectParkingInfo", body);

            HashMap<String, RequestBody> bodyHashMap = new HashMap<>();
            bodyHashMap.put("params", Utils.toRequestBody(params));
            mPresenter.postUploadQrData(Api.BASE_HOST + "api/car/" + App.car.getId() + "/scan_ground_lock_qr/", bodyHashMap);

        } else if ("from_location".equals(getIntent().getStringExtra("type"))) {
            // Location entry takes the list ready-made from the intent, so no network request is
            // made here; a missing extra closes the screen.
            TeslaUnlockListBean teslaUnlockListBean = (TeslaUnlockListBean) getIntent().getSerializableExtra("unlock_data");
            if (null != teslaUnlockListBean) {
                initTitleBar("一键落锁 " + teslaUnlockListBean.getCompany().getName());
                list.addAll(teslaUnlockListBean.getResultData());
                // Stops at the first number containing "C", so isThree ends true if any number has
                // one. For example, A1, B2, C3 gives true, while A1, B2 gives false.
                for (int i = 0; i < list.size(); i++) {
                    isThree = list.get(i).getParkingNum().contains("C");
                    if (isThree) {
                        break;
                    }
                }

                if (isThree) {
                    unlockRecycler.setLayoutManager(new GridLayoutManager(GroundUnlockActivity.this, 3));
                    topLinear.setWeightSum(3);
                } else {
                    // In the two-column case, the third header cell (index 2) is removed from
                    // topLinear so the remaining two cells share the width.
                    topLinear.removeViewAt(2);
                    topLinear.setWeightSum(2);
                    unlockRecycler.setLayoutManager(new GridLayoutManager(GroundUnlockActivity.this, 2));
                }
                // Plain string order of parking numbers, so "A10" sorts before "A2".
                list.sort(new Comparator<TeslaUnlockListBean.ResultDataBean>() {
                    @Override
                    public int compare(TeslaUnlockListBean.ResultDataBean o1, TeslaUnlockListBean.ResultDataBean o2) {
                        return o1.getParkingNum().compareTo(o2.getParkingNum());
                    }
                });
            } else {
                // finish does not return, so the index reset and the refresh below still run on
                // the empty list.
                finish();
            }
            // No row is preselected on this path.
            lockAdapter.setIndex(-1);
            lockAdapter.notifyDataSetChanged();
        }

        // Built once here; it is shown only by the item-click handler and dismissed in
        // showPostUnLockSuccess.
        LoadingDialog.Builder builder = new LoadingDialog.Builder(this);
        builder.setMessage("正在请求落锁").setCancelable(true).setCancelOutside(true);
        loadingDialog = builder.create();
    }

    @Override
    protected void initListener() {
        // A tap does two things: it selects the row, so the next bind redraws the frame over it,
        // and it sends a lock-control request carrying that space's ssId.
        lockAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                lockAdapter.setIndex(position);
                lockAdapter.notifyDataSetChanged();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("ssId", list.get(position).getSsId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String json = jsonObject.toString();
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                loadingDialog.show();
                mPresenter.postUnLock(WIPARKING_HOST + "app/teld/controLock", body);
            }
        });
    }

    @Override
    public void showPostUnLockSuccess(MsgBean msgBean) {

        // Waits 1.5 seconds on a background thread, then closes the dialog and shows a toast on
        // the UI thread. A null bean shows the generic failure text; otherwise the server's
        // message is shown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            if (null == msgBean) {
                                ToastUtils.show("落锁失败");
                            } else {
                                ToastUtils.show(msgBean.getMsg());
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void showTeslaDetails(TeslaDataBean teslaDataBean) {
        // Second step of the QR path: it keeps the scanned space's parking number for preselection
        // and requests the full list for its spaceId.
        initTitleBar("一键落锁 " + teslaDataBean.getResultData().getName());
        qrNum = teslaDataBean.getResultData().getParkingNum();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("spaceId", teslaDataBean.getResultData().getSpaceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        mPresenter.getTeslaListData(WIPARKING_HOST + "app/core/selectParkingList/", body);
    }

    @Override
    public void showTeslaList(TeslaUnlockListBean teslaUnlockListBean) {
        // Appends the fetched spaces, then applies the same column choice and sort as the location
        // path in initData.
        list.addAll(teslaUnlockListBean.getResultData());
        for (int i = 0; i < list.size(); i++) {
            isThree = list.get(i).getParkingNum().contains("C");
            if (isThree) {
                break;
            }
        }
        if (isThree) {
            unlockRecycler.setLayoutManager(new GridLayoutManager(this, 3));
            topLinear.setWeightSum(3);
        } else {
            topLinear.removeViewAt(2);
            topLinear.setWeightSum(2);
            unlockRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        }
        list.sort(new Comparator<TeslaUnlockListBean.ResultDataBean>() {
            @Override
            public int compare(TeslaUnlockListBean.ResultDataBean o1, TeslaUnlockListBean.ResultDataBean o2) {
                return o1.getParkingNum().compareTo(o2.getParkingNum());
            }
        });
        // Matching runs after sorting, so the index refers to the sorted position. With duplicate
        // numbers the last match wins; with no match the index is left unchanged.
        if (!TextUtils.isEmpty(qrNum)) {
            for (int i = 0; i < list.size(); i++) {
                if (qrNum.equals(list.get(i).getParkingNum())) {
                    lockAdapter.setIndex(i);
                }
            }
        }
        lockAdapter.notifyDataSetChanged();
    }

    /**
     * Binds each space's number and a locked or unlocked icon. The row at index also triggers
     * onClick.onIndex so the activity can frame it.
     */
    static class LockAdapter extends BaseQuickAdapter<TeslaUnlockListBean.ResultDataBean, BaseViewHolder> {

        /**
         * Adapter position of the framed row; -1 matches no position, so nothing is framed.
         */
        private int index = -1;

        public LockAdapter(int layoutResId, List<TeslaUnlockListBean.ResultDataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TeslaUnlockListBean.ResultDataBean item) {
            helper.setText(R.id.tv_lock, item.getParkingNum());
            // Status 0 shows the unlocked icon; any other value shows the locked one.
            if (item.getParkingStatus() == 0) {
                Utils.setTextTopPic(getContext(), R.mipmap.ic_unlock_ground_icon, helper.getView(R.id.tv_lock));
            } else {
                Utils.setTextTopPic(getContext(), R.mipmap.ic_lock_ground_icon, helper.getView(R.id.tv_lock));
            }
            // Compared with the holder's current adapter position, so the callback fires on every
            // rebind of that row, such as after each notifyDataSetChanged. onClick has to be set
            // before binding reaches this row.
            if (helper.getAdapterPosition() == index) {
                onClick.onIndex(helper.getView(R.id.tv_lock), helper.getAdapterPosition());
            }
        }

        public void setIndex(int index) {
            this.index = index;
        }

        private interface OnClick {
            void onIndex(View view, int index);
        }

        public void setOnClick(OnClick onClick) {
            this.onClick = onClick;
        }

        public OnClick onClick;
    }
}
