/*
 * A bottom sheet that shows one store. It has a picture pager, the store's name, address and phone
 * number, a dial button, a navigation button and a subscribe button. setData must run before the
 * sheet is used, because both the dial and navigation actions read the values it stores.
 * Navigation converts the store's WGS-84 coordinates and opens one of two map apps, chosen by the
 * saved map type. The sheet can be dragged down to dismiss. Every dismissal calls the overridable
 * onDismiss hook.
 */
package cn.telrenor.tnxandroid.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.mvp.model.bean.StoreDataBean;
import cn.telrenor.tnxandroid.utils.Utils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cxz.baselibs.utils.GPSUtil;
import com.cxz.baselibs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:到店试底部弹出框
 */
public abstract class SalesRoomDialog {

    private Dialog dialog;
    private ViewPager2 viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * The pager's pictures, shared with viewPagerAdapter and refilled in place by setData.
     */
    private ArrayList<String> imageList;
    private LinearLayout indicatorLinear;
    private TextView tvStoreName;
    private TextView tvSubscribe;
    private TextView tvAddressTel;
    private TextView tv_tel;
    /**
     * The store from the last setData call. navigation reads its coordinates and name, so tapping
     * the navigation icon before setData has run throws.
     */
    private StoreDataBean resultsBean;
    /**
     * Empty until setData runs, so tapping the phone icon earlier opens the dialer with no number.
     */
    private String tel = "";
    private boolean isCancel = false;
    private float lastY;
    private float offsetY;

    public SalesRoomDialog(Activity activity) {
        if (dialog == null) {
            getDialog(activity);
        }
    }

    private void getDialog(Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_sales_room, null);

        dialog = new Dialog(activity, R.style.MyBottomDialog);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        imageList = new ArrayList<>();

        viewPager = view.findViewById(R.id.view_pager);

        indicatorLinear = view.findViewById(R.id.indicator_linear);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(lp);
        }

        tvStoreName = view.findViewById(R.id.tv_store_name);
        tvSubscribe = view.findViewById(R.id.tv_subscribe);
        tvAddressTel = view.findViewById(R.id.tv_address_tel);
        tv_tel = view.findViewById(R.id.tv_tel);
        viewPagerAdapter = new ViewPagerAdapter(R.layout.item_store_banner_image, imageList);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager.setAdapter(viewPagerAdapter);
        // Each way the sheet closes ends up in onDismiss: the close icon, an outside tap or a drag
        // past the threshold.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SalesRoomDialog.this.onDismiss();
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(view1 -> dialog.dismiss());

        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        view.findViewById(R.id.iv_phone).setOnClickListener(view1 -> activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel))));

        view.findViewById(R.id.iv_dh).setOnClickListener(view1 -> navigation());

        final ConstraintLayout constView = view.findViewById(R.id.const_view);

        // Drag-to-dismiss on the window. The ConstraintLayout content follows a downward drag and
        // snaps back, or dismisses the dialog once the drag passes a third of the view's height.
        dialog.getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                float raw_y = event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = event.getRawY();
                        //  这里是处理区域外点击Dialog消失
                        if (event.getY() < 0) {
                            isCancel = true;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //  仅处理下滑
                        if (!isCancel) {
                            // An upward drag keeps the translation at 0, so the sheet cannot rise.
                            offsetY = raw_y - lastY;
                            if (offsetY >= 0) {
                                constView.setTranslationY(offsetY);
                            } else {
                                constView.setTranslationY(0);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        //  在区域外点击消失
                        if (isCancel) {
                            isCancel = false;
                            dismissDialog();
                            return false;
                        }
                        //  是否达到返回条件,大于则响应返回
                        if (offsetY > 0) {
                            // Example: for a 600 px view the threshold is 200 px, so a 250 px drag
                            // dismisses the dialog and a 150 px drag snaps back.
                            if (offsetY > view.getHeight() / 3.0f) {
                                dismissDialog();
                            }
                            constView.setTranslationY(0.0f);
                            offsetY = 0.0f;
                            lastY = 0.0f;
                            return false;
                        } else {
                            constView.setTranslationY(0.0f);
                            offsetY = 0.0f;
                            lastY = 0.0f;
                            return true;
                        }
                }
                return false;
            }
        });

        // The subscribe button is passed to the subclass. setSubscribe can hide it.
        tvSubscribe.setOnClickListener(view1 -> subscribeClick());
    }

    /**
     * Empty by default. Override it to react to any dismissal of the sheet.
     */
    public void onDismiss() {

    }

    /**
     * Both conversions are computed before the app is chosen. The BD-09 pair feeds the URI for map
     * type "0", and the GCJ-02 pair feeds the other URI. The latitude and longitude strings must
     * parse as doubles, or parseDouble throws NumberFormatException.
     */
    private void navigation() {
        double[] doubles = GPSUtil.gps84_To_bd09(Double.parseDouble(resultsBean.getLatitude()), Double.parseDouble(resultsBean.getLongitude()));

        double[] gcj02 = GPSUtil.gps84_To_Gcj02(Double.parseDouble(resultsBean.getLatitude()), Double.parseDouble(resultsBean.getLongitude()));

        // A saved type of "0" or "1" pins one app and shows a toast if that app is missing. Any
        // other value, including an empty one, falls through to the fallback below.
        if (!TextUtils.isEmpty(App.manager.getMapType())) {
            if (App.manager.getMapType().equals("0")) {
                if (Utils.checkMapAppsIsExist(dialog.getContext(), "com.baidu.BaiduMap")) {
                    Uri parse = Uri.parse("baidumap://map/direction?destination=" + doubles[0] + "," + doubles[1] + "&mode=driving&src=andr.baidu.openAPIdemo");
                    dialog.getContext().startActivity(new Intent("android.intent.action.VIEW", parse));
                } else {
                    ToastUtils.show("未找到百度地图，请更换设置");
                }
                return;
            } else if (App.manager.getMapType().equals("1")) {
                if (Utils.checkMapAppsIsExist(dialog.getContext(), "com.autonavi.minimap")) {
                    // The store name is passed through Uri.encode so that spaces or reserved
                    // characters do not break the query string.
                    Uri parse = Uri.parse("amapuri://route/plan/?dlat=" + gcj02[0] + "&dlon=" + gcj02[1] + "&dname=" + Uri.encode(resultsBean.getName()) + "&dev=0&t=0");
                    dialog.getContext().startActivity(new Intent("android.intent.action.VIEW", parse));
                } else {
                    ToastUtils.show("未找到高德地图，请更换设置");
                }
                return;
            }
        }

        // The fallback tries the type "1" app first and then the type "0" app. The checks use the
        // application context, while the launches use the dialog's context.
        if (Utils.checkMapAppsIsExist(App.getInstance(), "com.autonavi.minimap")) {
            Uri parse = Uri.parse("amapuri://route/plan/?dlat=" + gcj02[0] + "&dlon=" + gcj02[1] + "&dname=" + Uri.encode(resultsBean.getName()) + "&dev=0&t=0");
            dialog.getContext().startActivity(new Intent("android.intent.action.VIEW", parse));
        } else if (Utils.checkMapAppsIsExist(App.getInstance(), "com.baidu.BaiduMap")) {
            Uri parse = Uri.parse("baidumap://map/direction?destination=" + doubles[0] + "," + doubles[1] + "&mode=driving&src=andr.baidu.openAPIdemo");
            dialog.getContext().startActivity(new Intent("android.intent.action.VIEW", parse));
        } else {
            ToastUtils.show("未找到高德地图或百度地图");
        }
    }
    /**
     * Resets every indicator dot to the unselected drawable.
     */
    private void setState() {
        for (int i = 0; i < indicatorLinear.getChildCount(); i++) {

            indicatorLinear.getChildAt(i).setBackgroundResource(R.drawable.shape_un_selector_indicator);
        }
    }
    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Stores the phone number and the store for the click handlers. It then rebuilds the pictures,
     * the indicators and the text fields.
     */
    public void setData(StoreDataBean resultsBean) {
        tel = resultsBean.getTel();
        this.resultsBean = resultsBean;
        imageList.clear();
        // Notifying while the list is empty clears the previous store's pages before the new
        // picture is added.
        viewPagerAdapter.notifyDataSetChanged();
        imageList.add(resultsBean.getPicture());

        indicatorLinear.removeAllViews();

        // Dots are only built for more than one picture, and the first dot starts selected. With
        // the single picture added above, the size is 1, so the row is left empty after
        // removeAllViews.
        if (imageList.size() > 1) {
            for (int i = 0; i < imageList.size(); i++) {
                ImageView imageView = new ImageView(dialog.getContext());
                if (i == 0) {
                    imageView.setBackgroundResource(R.drawable.ic_selector_indicator);
                } else {
                    imageView.setBackgroundResource(R.drawable.shape_un_selector_indicator);
                }
                indicatorLinear.addView(imageView);
            }
        }

        viewPagerAdapter.notifyDataSetChanged();

        tvStoreName.setText(resultsBean.getName());
        tvAddressTel.setText(resultsBean.getAddress());
        // The number is shown with a fixed label prefix. The dial action uses the raw value stored
        // in tel.
        tv_tel.setText("电话:" + resultsBean.getTel());


    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setSubscribe(int visibility) {
        tvSubscribe.setVisibility(visibility);
    }

    public void showDialog() {
        dialog.show();
    }

    /**
     * Runs when the subscribe button is tapped.
     */
    public abstract void subscribeClick();

    /**
     * Each page loads one picture URL into banner_image. ic_placeholder is shown while the picture
     * loads.
     */
    static class ViewPagerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ViewPagerAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            Glide.with(getContext())
                    .load(item)
                    .placeholder(R.mipmap.ic_placeholder)
                    .centerCrop()//自动维护图片的宽高比的缩放
                    .into((ImageView) helper.getView(R.id.banner_image));
        }
    }

}
