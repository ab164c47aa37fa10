/*
 * Shows a centered dialog that lists a station's price periods and highlights the one
 * Utils.checkTimeNo reports as matching. setData copies the periods into the list shared with
 * PriceDetailsAdapter, finds the match and stores its index both here and in the adapter. getPrice
 * and getPriceBean read that same index. Each row shows the span from its own start time to the
 * next row's start, with the last row wrapping to the first, plus the per-度 total and any
 * service-fee discount.
 */
package cn.telrenor.tnxandroid.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.mvp.model.bean.StationPriceBean;
import cn.telrenor.tnxandroid.utils.Utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class PriceDetailsDialog {
    private Dialog dialog;
    private RecyclerView recyclerView;
    private Activity activity;
    private ArrayList<StationPriceBean.PolicyInfo> list;
    private PriceDetailsAdapter adapter;
    /**
     * Last non-empty checkTimeNo result found by setData.
     */
    private String time;
    /**
     * Index of the matched period; getPrice and getPriceBean read it, so it must stay inside the
     * list's bounds.
     */
    private int index;
    private ConstraintLayout invitationImg;

    public PriceDetailsDialog(Activity context) {
        this.activity = context;
        if (dialog == null) {
            getDialog(context);
        }
    }

    private void getDialog(Activity context) {//1. 创建视图
        View view = context.getLayoutInflater().inflate(R.layout.dialog_price_details, null);
        dialog = new Dialog(context, R.style.MyBaseDialog);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        Window dialogWindow = dialog.getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            int windowWidth = getScreenWidth(context);
            // Takes seven eighths of the screen width, for example 1080 − 135 = 945 pixels.
            layoutParams.width = windowWidth - windowWidth / 8;

            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setAttributes(layoutParams);
        }

        // Created before the adapter so both share one list, which setData later refills in place.
        list = new ArrayList<>();
        recyclerView = view.findViewById(R.id.price_recycler);
        adapter = new PriceDetailsAdapter(R.layout.item_price_details, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        ImageView cancel = view.findViewById(R.id.bt_close);
        //关闭
        cancel.setOnClickListener(v -> dismissDialog());


    }

    static class PriceDetailsAdapter extends BaseQuickAdapter<StationPriceBean.PolicyInfo, BaseViewHolder> {
        /**
         * Defaults to 0, so the first row is highlighted until setIndexAndTime is called.
         */
        private int index;
        private String time;

        public PriceDetailsAdapter(int layoutResId, List<StationPriceBean.PolicyInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StationPriceBean.PolicyInfo item) {
            // Resets the background on every bind because holders are recycled; the last row then
            // gets the bottom-edge shape instead.
            helper.setBackgroundResource(R.id.const_layout, R.drawable.shape_line_only_bottom);
            if (helper.getAdapterPosition() == getData().size() - 1) {
                helper.setBackgroundResource(R.id.const_layout, R.drawable.shape_price_details_dialog_bg_bottom);
            }

            // Rows that are not selected keep the background set above, so a recycled row loses
            // its highlight colour.
            if (index == helper.getAdapterPosition()) {
                helper.setVisible(R.id.img_select, true);
                helper.setBackgroundColor(R.id.const_layout, ContextCompat.getColor(App.getInstance(), R.color.ECF7F2));
            } else {
                helper.setVisible(R.id.img_select, false);
            }

            // The span ends at the next row's start, and the last row wraps to the first; starts
            // of 00:00, 08:00 and 22:00 give a last span of 22:00 to 00:00.
            if (helper.getAdapterPosition() == getData().size() - 1) {
                helper.setText(R.id.tv_time, Utils.getTimeString(item.getStartTime(), getData().get(0).getStartTime()));
            } else {
                helper.setText(R.id.tv_time, Utils.getTimeString(item.getStartTime(), getData().get(helper.getAdapterPosition() + 1).getStartTime()));
            }

            // Allows at most two fraction digits, so 0.8 + 0.45 shows as 1.25 and 1.2000 shows as
            // 1.2.
            NumberFormat nf = NumberFormat.getNumberInstance();
            nf.setMaximumFractionDigits(2);
            ((TextView) helper.getView(R.id.tv_original)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Compares the two doubles exactly; only an exact match hides the original-price and
            // discount labels.
            if (item.getSevicePriceOriginal() == item.getSevicePrice()) {
                helper.setGone(R.id.tv_original, true);
                helper.setGone(R.id.tv_discount, true);
                helper.setText(R.id.tv_du, "¥" + nf.format(item.getElecPrice() + item.getSevicePriceOriginal()) + "/度");
                helper.setText(R.id.tv_price, "电费 ¥" + nf.format(item.getElecPrice()) + " + 服务费 ¥" + nf.format(item.getSevicePriceOriginal()));
            } else {
                helper.setText(R.id.tv_du, "¥" + nf.format(item.getElecPrice() + item.getSevicePrice()) + "/度");
                helper.setText(R.id.tv_original, "¥" + nf.format(item.getSevicePriceOriginal()));
                // The discount is original minus current, so 0.8 − 0.6 = 0.20000000000000007 is
                // shown as 已优惠0.2元.
                helper.setText(R.id.tv_discount, String.format("已优惠%s元", nf.format(item.getSevicePriceOriginal() - item.getSevicePrice()) + ""));
                helper.setVisible(R.id.tv_original, true);
                helper.setVisible(R.id.tv_discount, true);
                helper.setText(R.id.tv_price, "电费 ¥" + nf.format(item.getElecPrice()) + " + 服务费 ¥" + nf.format(item.getSevicePrice()));
            }
        }

        public void setIndexAndTime(String time, int index) {
            this.index = index;
            this.time = time;
        }
    }

    /**
     * Null input is ignored and the list is replaced. If no period matches, index falls back to
     * the first period. The adapter is notified in either case.
     */
    public void setData(StationPriceBean stationPriceBean) {
        // A null bean or a null period list returns here, leaving the list and the adapter
        // unchanged.
        if (list == null || stationPriceBean == null) return;
        if (stationPriceBean.getPolicyInfos() == null) return;
        list.clear();
        list.addAll(stationPriceBean.getPolicyInfos());
        index = 0;
        adapter.setIndexAndTime("", 0);
        // Stops at the first period whose check returns non-empty text.
        for (int i = 0; i < stationPriceBean.getPolicyInfos().size(); i++) {
            String startTime = stationPriceBean.getPolicyInfos().get(i).getStartTime();
            String endTime;
            // Uses the same wrap-around end time as the adapter's row labels.
            if (i == stationPriceBean.getPolicyInfos().size() - 1) {
                endTime = stationPriceBean.getPolicyInfos().get(0).getStartTime();
            } else {
                endTime = stationPriceBean.getPolicyInfos().get(i + 1).getStartTime();
            }
            time = Utils.checkTimeNo(startTime, endTime);
            // Empty text means no match for this period, so index stays at the first period.
            if (!time.equals("")) {
                index = i;
                adapter.setIndexAndTime(time, i);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the default display's width in pixels.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point.x;
    }

    /**
     * Adds the electricity price and the original, undiscounted service price of the selected
     * period; an empty list gives "".
     */
    public String getPrice() {
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        if (list == null || list.size() == 0) return "";
        return nf.format(list.get(index).getElecPrice() + list.get(index).getSevicePriceOriginal());
    }

    /**
     * Returns null when no periods are loaded.
     */
    public StationPriceBean.PolicyInfo getPriceBean() {
        if (list == null || list.size() == 0) return null;
        return list.get(index);
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel, so 4dp at density 1.5 gives 6.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
