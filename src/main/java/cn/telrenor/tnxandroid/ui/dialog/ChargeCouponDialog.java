/*
 * Shows a bottom-sheet list of charging coupons and lets the user pick at most one to apply to a
 * charge amount. The caller must call setData before the dialog is first shown, because onCreate
 * reads mData and amount to build the list. A listener must also be set before any tap on a usable
 * coupon. Tapping an eligible row toggles selectedCoupon, redraws the list and reports the new
 * selection, which may be null, through onSubmit. The adapter reads the same selectedCoupon and
 * amount fields to grey out rows that can't be used and to mark the chosen one.
 */
package cn.telrenor.tnxandroid.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargeCouponBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ChargeCouponDialog extends Dialog {

    public ChargeCouponDialog(Context context) {
        super(context, R.style.MyBaseDialog);
        this.init(context);
    }

    /**
     * Runs from the constructor, before onCreate, so the window already slides in from the bottom
     * and spans the full screen width with no decor padding by the time content is set.
     */
    public void init(Context context) {
        Window window = this.getWindow();

        window.setWindowAnimations(R.style.BottomAnim);  //添加动画
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back press and a touch outside both close the dialog without calling the listener.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.charge_coupon_dialog);

        ImageView closeView = (ImageView) findViewById(R.id.coupon_dialog_close);
        closeView.setOnClickListener((View v) -> {
            this.dismiss();
        });

        ListView recyclerView = (ListView)findViewById(R.id.coupon_recyclerView);
        CouponAdapter adapter = new CouponAdapter();
        // The rows come from mData.filterUsedCouponList(amount), so setData must have supplied the
        // bean before the dialog is shown.
        adapter.listData = mData.filterUsedCouponList(amount);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    ChargeCouponBean.ChargeCoupon coupon = (ChargeCouponBean.ChargeCoupon) adapter.listData.get(position);
                // A coupon is selectable only if it has not expired, is in state 2 and has a
                // threshold in when no greater than amount. For example, when "100" is ignored at
                // amount 80 but accepted at amount 100. getView uses the same tests to pick the
                // active look.
                if (coupon.isNotExpire()
                        && (coupon.stat == 2)
                        && (Double.parseDouble(coupon.when) <= amount)) {

                    // Coupons are matched by id, not by reference, so a coupon passed to setData
                    // can be toggled off even when it is a different object from the row. Tapping
                    // the selected coupon clears the selection and sends null.
                    if (selectedCoupon != null
                            && coupon.id.equals(selectedCoupon.id)) {
                        selectedCoupon = null;
                    } else {
                        selectedCoupon = (ChargeCouponBean.ChargeCoupon) coupon;
                    }

                    // Redraws every row so the check mark moves to the new choice or disappears.
                    adapter.notifyDataSetChanged();

                    listener.onSubmit(selectedCoupon);
                }
            }

        });
    }

    public interface onClickListener {

        void onSubmit(ChargeCouponBean.ChargeCoupon seletedCoupon);

    }

    /**
     * The coupon passed here is drawn as already selected the first time the list is shown.
     */
    public void setData(ChargeCouponBean data, double amount, ChargeCouponBean.ChargeCoupon seletedCoupon) {
        this.mData = data;
        this.selectedCoupon = seletedCoupon;
        this.amount = amount;
    }

    public void setOnClickListener(onClickListener listener) {
        this.listener = listener;
    }

    ChargeCouponBean mData;
    ChargeCouponBean.ChargeCoupon selectedCoupon;
    double amount;
    private onClickListener listener;

    class CouponAdapter extends BaseAdapter {

        public List<ChargeCouponBean.ChargeCoupon> listData = new ArrayList<>();

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int i) {
            return listData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ViewHolder holder;
            // Inflates a cell only when the ListView has no view to recycle. Its children are
            // cached in a ViewHolder kept as the view tag, so later calls skip findViewById.
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.charge_coupon_cell, null);
                holder = new ViewHolder();
                holder.when = (TextView) view.findViewById(R.id.coupon_when);
                holder.given = (TextView) view.findViewById(R.id.coupon_given);
                holder.givenUnit = (TextView) view.findViewById(R.id.coupon_given_unit);
                holder.time = (TextView) view.findViewById(R.id.coupon_time_expire);
                holder.titleText = (TextView) view.findViewById(R.id.coupon_title_text);
                holder.stateIcon = (ImageView) view.findViewById(R.id.coupon_state_icon);
                holder.selectedIcon = (ImageView) view.findViewById(R.id.coupon_selected_icon);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            ChargeCouponBean.ChargeCoupon coupon = listData.get(i);
            holder.given.setText(subZeroAndDot(coupon.given));
            holder.when.setText("满" + subZeroAndDot(coupon.when) + "可用");
            // Formats the expiry as year-month-day using the default locale.
            String date = new SimpleDateFormat("yyyy-MM-dd").format(coupon.time_expire);
            holder.time.setText("有效期至：" + date);

            // 3充电中 4已使用 2未使用
            if (coupon.stat == 3) {
                // The branches are tried in order, so in-use (3) and used (4) coupons show their
                // own icon whatever their expiry. The threshold test is reached by unexpired
                // state-2 coupons and by any other state. Each branch sets every colour and the
                // icon, because a recycled cell keeps the previous row's styling.
                holder.stateIcon.setImageResource(R.mipmap.coupon_imge_charging);
                holder.given.setTextColor(Color.parseColor("#BBBBBB"));
                holder.givenUnit.setTextColor(Color.parseColor("#BBBBBB"));
                holder.time.setTextColor(Color.parseColor("#BBBBBB"));
                holder.when.setTextColor(Color.parseColor("#BBBBBB"));
                holder.titleText.setTextColor(Color.parseColor("#BBBBBB"));

            } else if (coupon.stat == 4) {
                holder.stateIcon.setImageResource(R.mipmap.coupon_image_used);
                holder.given.setTextColor(Color.parseColor("#BBBBBB"));
                holder.givenUnit.setTextColor(Color.parseColor("#BBBBBB"));
                holder.time.setTextColor(Color.parseColor("#BBBBBB"));
                holder.when.setTextColor(Color.parseColor("#BBBBBB"));
                holder.titleText.setTextColor(Color.parseColor("#BBBBBB"));

            } else if (!coupon.isNotExpire() && (coupon.stat == 2)) {
                holder.stateIcon.setImageResource(R.mipmap.coupon_image_expire);
                holder.given.setTextColor(Color.parseColor("#BBBBBB"));
                holder.givenUnit.setTextColor(Color.parseColor("#BBBBBB"));
                holder.time.setTextColor(Color.parseColor("#BBBBBB"));
                holder.when.setTextColor(Color.parseColor("#BBBBBB"));
                holder.titleText.setTextColor(Color.parseColor("#BBBBBB"));

            } else if (Double.parseDouble(coupon.when) > amount) {
                // An unexpired coupon whose threshold is above the amount is greyed with no state
                // icon, e.g. when "50" at amount 30.
                holder.stateIcon.setImageDrawable(null);
                holder.given.setTextColor(Color.parseColor("#BBBBBB"));
                holder.givenUnit.setTextColor(Color.parseColor("#BBBBBB"));
                holder.time.setTextColor(Color.parseColor("#BBBBBB"));
                holder.when.setTextColor(Color.parseColor("#BBBBBB"));
                holder.titleText.setTextColor(Color.parseColor("#BBBBBB"));

            } else {
                holder.stateIcon.setImageDrawable(null);
                holder.given.setTextColor(Color.parseColor("#FA6400"));
                holder.givenUnit.setTextColor(Color.parseColor("#FA6400"));
                holder.time.setTextColor(Color.parseColor("#606060"));
                holder.when.setTextColor(Color.parseColor("#808080"));
                holder.titleText.setTextColor(Color.parseColor("#404040"));
            }

            // The check mark is shown only on id equality with selectedCoupon and is set to GONE
            // otherwise, since a recycled cell may still show it.
            if (selectedCoupon != null
                    && coupon.id.equals(selectedCoupon.id)) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
            }
            return view;
        }

        /**
         * Strips trailing zeros from a decimal string and then a trailing dot. "10.50" becomes
         * "10.5", and "20.00" becomes "20." and then "20". A string with no dot after its first
         * character, such as "100" or ".5", is returned unchanged, so integer zeros are kept.
         */
        public String subZeroAndDot(String s){
            if(s.indexOf(".") > 0){
                s = s.replaceAll("0+?$", "");//去掉多余的0
                s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
            }
            return s;
        }
        class ViewHolder {
            TextView when;
            TextView given;
            TextView givenUnit;
            TextView time;
            TextView titleText;
            ImageView stateIcon;
            ImageView selectedIcon;
        }
    }
}
