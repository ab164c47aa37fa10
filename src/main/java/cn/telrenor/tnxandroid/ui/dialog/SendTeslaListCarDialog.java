/*
 * Shows a full-width bottom dialog that lists the cars held in App.carDetailsBean, with one row
 * per car showing its display name. Each showDialog call refills the list from that global, so the
 * rows reflect the data at show time. Tapping a row hands that car to the subclass's itemClick and
 * then closes the dialog. The carList field is the same list object the adapter displays, so all
 * updates mutate it in place and then notify the adapter.
 */
package cn.telrenor.tnxandroid.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.mvp.model.bean.CarDetailsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class SendTeslaListCarDialog {

    private Dialog dialog;

    private TextView tvTitle;
    private RecyclerView itemRecycler;

    private CustomDialogItemAdapter customDialogItemAdapter;

    /**
     * This instance is passed to the adapter, so it must be cleared and refilled rather than
     * reassigned, or the adapter would keep showing the old list.
     */
    private ArrayList<CarDetailsBean.ResultsBean> carList = new ArrayList<>();


    public SendTeslaListCarDialog(Activity context) {
        if (dialog == null) {
            getDialog(context);
        }
    }


    @SuppressLint("InflateParams")
    private void getDialog(Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_send_tesla_car, null);
        dialog = new Dialog(activity, R.style.MyBottomDialog);
        //填充对话框的布局
        dialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        itemRecycler = view.findViewById(R.id.item_recycler);
        //获取对话框所在的窗体
        Window window = dialog.getWindow();
        tvTitle = view.findViewById(R.id.title);
        // Full width plus bottom gravity makes the dialog span the screen width along its bottom
        // edge, with height following the list content.
        if (window != null) {
            //调整对话框布局位置
            WindowManager.LayoutParams lp = window.getAttributes();
            //将宽度设为屏幕的宽度
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            //高度自适应
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(lp);
        }


        customDialogItemAdapter = new CustomDialogItemAdapter(R.layout.item_car_name, carList);
        customDialogItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position indexes straight into carList because the adapter displays that
                // same list.
                itemClick(carList.get(position));
                customDialogItemAdapter.notifyDataSetChanged();
                dismissDialog();
            }
        });

        itemRecycler.setLayoutManager(new LinearLayoutManager(activity));
        itemRecycler.setAdapter(customDialogItemAdapter);


    }

    //获取屏幕宽度
    public static int getScreenWidth() {
        // Returns the default display's width in pixels, read through the application context, so
        // it needs no Activity.
        WindowManager windowManager = (WindowManager) App.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        return point.x;
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    public void showDialog() {
        // If the bean or its results are null, the list stays empty after clearing and the dialog
        // opens with no rows.
        carList.clear();
        if (App.carDetailsBean != null && App.carDetailsBean.getResults()!=null) {
            carList.addAll(App.carDetailsBean.getResults());
        }
        // The list was changed outside the adapter, so it must be told to rebind before the dialog
        // is shown.
        customDialogItemAdapter.notifyDataSetChanged();
        dialog.show();
    }

    /**
     * Receives the chosen car; the dialog is dismissed right after this returns.
     */
    public abstract void itemClick(CarDetailsBean.ResultsBean model);

    static class CustomDialogItemAdapter extends BaseQuickAdapter<CarDetailsBean.ResultsBean, BaseViewHolder> {

        public CustomDialogItemAdapter(int layoutResId, @Nullable List<CarDetailsBean.ResultsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CarDetailsBean.ResultsBean item) {
            // Each row only sets the car's display name into the tv_title view of the row layout.
            helper.setText(R.id.tv_title, item.getDisplay_name());


        }
    }


}
