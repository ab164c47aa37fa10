/*
 * Builds a bottom-anchored payment dialog from R.layout.dialog_pay and tracks which payment type
 * and amount the user has picked. The constructor runs getDialog, which finds every view and wires
 * the listeners. Those listeners, the public setters and the grid adapter's check callback all
 * write the shared payType and toPayPrice fields. Subclasses supply checkClick, payCouponClick and
 * sureClick, and the confirm button hands the current toPayPrice to sureClick before dismissing.
 */
package cn.telrenor.tnxandroid.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.mvp.model.bean.ChargeSelectBean;
import cn.telrenor.tnxandroid.utils.Utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class PayDialog {
    private Dialog dialog;
    private RecyclerView recyclerView;
    private CheckBox payWx, payAli;
    private TextView tvPayOtherType;
    private TextView sure, payMoney, title, payCouponText;
    private RelativeLayout payCouponLayout;
    private ImageView cancel;
    private PayGridAdapter payAdapter;
    /**
     * Backing list for payAdapter; the adapter holds this same reference, so changing it and
     * calling notifyDataSetChanged redraws the grid.
     */
    private ArrayList<ChargeSelectBean.ChargeSelect> list = new ArrayList<>();
    /**
     * Whole-number amount passed to sureClick; it stays 0 until a setter, a cell click or a grid
     * pick assigns it.
     */
    private int toPayPrice = 0;
    private CheckBox authorizePay;
    private ConstraintLayout authorizePayConst;
    private ConstraintLayout cellOrderPayAli;
    private ConstraintLayout cellOrderPayWeiXin;
    /**
     * Type codes: 1 is set by the Wx cell, 2 by the Ali cell (the default), and 3 by the authorize
     * cell; the grid callback skips checkClick while this is 3.
     */
    private int payType = 2;
    /**
     * True while the grid and the Wx and Ali cells are expanded; tvPayOtherType flips it.
     */
    private boolean isShow = false;
    /**
     * Amount of the last grid pick, starting at 5, so switching back to Wx or Ali restores the
     * grid amount instead of the fixed 100.
     */
    private double checkPrice = 5d;

    private void getDialog(Activity context) {//1. 创建视图
        View view = context.getLayoutInflater().inflate(R.layout.dialog_pay, null);
        dialog = new Dialog(context, R.style.MyBottomDialog);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        sure = view.findViewById(R.id.tv_sure);
        payAli = view.findViewById(R.id.button_order_pay_ali);
        tvPayOtherType = view.findViewById(R.id.tv_pay_other_type);
        payWx = view.findViewById(R.id.button_order_pay_weixin);
        authorizePay = view.findViewById(R.id.authorize_button_order_pay_ali);
        authorizePayConst = view.findViewById(R.id.authorize_cell_order_pay_ali);
        cellOrderPayAli = view.findViewById(R.id.cell_order_pay_ali);
        cellOrderPayWeiXin = view.findViewById(R.id.cell_order_pay_weixin);
        // Each of the three cells checks its own box and clears the other two, so the three
        // checkboxes act as a single-choice group.
        cellOrderPayWeiXin.setOnClickListener(v -> {
            payType = 1;
            payWx.setChecked(true);
            payAli.setChecked(false);
            authorizePay.setChecked(false);
            // The int cast drops any fraction, so a checkPrice of 9.9 yields 9.
            toPayPrice = (int) checkPrice;
            checkClick(0);
        });
        cellOrderPayAli.setOnClickListener(v -> {
            payType = 2;
            payWx.setChecked(false);
            authorizePay.setChecked(false);
            payAli.setChecked(true);
            toPayPrice = (int) checkPrice;
            // checkClick always gets position 0 here, whichever grid item is selected.
            checkClick(0);
        });
        authorizePayConst.setOnClickListener(v -> {
            payType = 3;
            payWx.setChecked(false);
            payAli.setChecked(false);
            authorizePay.setChecked(true);
            // The authorize type uses a fixed amount of 100, whatever is chosen in the grid.
            toPayPrice = 100;
            checkClick(0);
        });
        payCouponLayout = view.findViewById(R.id.pay_order_coupon_layout);
        payMoney = view.findViewById(R.id.order_pay_money_text);
        title = view.findViewById(R.id.title);
        payCouponText = view.findViewById(R.id.pay_order_coupon_text);
        cancel = view.findViewById(R.id.bt_close);
        recyclerView = view.findViewById(R.id.pay_item_recycler_view);
        // Lays the amount options out in three vertical columns.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, RecyclerView.VERTICAL));
        Window dialogWindow = dialog.getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogWindow.setGravity(Gravity.BOTTOM);
            // Applies full width, content height and bottom gravity so the dialog sits along the
            // bottom edge.
            dialogWindow.setAttributes(layoutParams);
        }
        cancel.setOnClickListener(v -> dialog.dismiss());
        // sureClick runs before dismiss and receives toPayPrice as it is at click time.
        sure.setOnClickListener(v -> {
            sureClick(toPayPrice);
            dialog.dismiss();
        });
        payCouponLayout.setOnClickListener(v -> {
            payCouponClick();
        });
        payAdapter = new PayGridAdapter(R.layout.item_pay_layout, list);
        recyclerView.setAdapter(payAdapter);
        payAdapter.setCheck(new PayGridAdapter.SetCheck() {
            @Override
            public void check(int position) {
                // Clears every item first so only the tapped amount stays selected.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelect(false);
                }
                // Recorded even in type 3, so a later click on the Wx or Ali cell picks up this
                // amount.
                checkPrice = list.get(position).getAmount();
                list.get(position).setSelect(true);
                payAdapter.notifyDataSetChanged();
                //选择充值金额
                toPayPrice = Integer.parseInt(Utils.convertDistance(list.get(position).getAmount(), ""));
                payMoney.setText(Utils.convertDistance(list.get(position).getAmount(), "") + "元");
                // In type 3 the grid amount has already replaced toPayPrice and the label above;
                // only checkClick is skipped.
                if (payType == 3) return;
                checkClick(position);
            }
        });
        tvPayOtherType.setOnClickListener(v -> {
            if (isShow) {//展开状态，再次点击将会关闭
                isShow = false;
                Drawable colseDrawable = ContextCompat.getDrawable(context, R.drawable.ic_to_right);
                if (colseDrawable != null) {
                    // setCompoundDrawables draws nothing without bounds, so each arrow gets its
                    // intrinsic size first.
                    colseDrawable.setBounds(0, 0, colseDrawable.getMinimumWidth(), colseDrawable.getMinimumHeight());
                }

                recyclerView.setVisibility(View.GONE);
                tvPayOtherType.setCompoundDrawables(null, null, colseDrawable, null);
                cellOrderPayAli.setVisibility(View.GONE);
                cellOrderPayWeiXin.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                isShow = true;
                Drawable openDrawable = ContextCompat.getDrawable(context, R.drawable.ic_to_bottom);
                if (openDrawable != null) {
                    openDrawable.setBounds(0, 0, openDrawable.getMinimumWidth(), openDrawable.getMinimumHeight());
                }
                tvPayOtherType.setCompoundDrawables(null, null, openDrawable, null);
                cellOrderPayAli.setVisibility(View.VISIBLE);
                cellOrderPayWeiXin.setVisibility(View.VISIBLE);
            }
        });
    }

    public PayDialog(Activity context) {
        if (dialog == null) {
            getDialog(context);
        }
    }

    /**
     * type is a View visibility constant for the authorize cell; either way the dialog switches to
     * type 3 at 100 and hides the Wx and Ali cells.
     */
    public void setAuthorizePayConstV(int type) {
        authorizePayConst.setVisibility(type);
        payType = 3;
        toPayPrice = 100;
        payWx.setChecked(false);
        payAli.setChecked(false);
        authorizePay.setChecked(true);
        cellOrderPayAli.setVisibility(View.GONE);
        cellOrderPayWeiXin.setVisibility(View.GONE);
    }

    /**
     * Sets a fixed amount of 50 and its label together so they match.
     */
    public void setText() {
        payMoney.setText("50元");
        toPayPrice = 50;
    }

    public void setTitleText(String titleText) {
        title.setText(titleText);
    }

    public void setCouponText(String couponText) {
        payCouponText.setText(couponText);
    }

    public void setCouponTextColor(int color) {
        payCouponText.setTextColor(color);
    }

    /**
     * Changes only the labels and hides the coupon row; toPayPrice keeps its value.
     */
    public void setPriceText(String price) {
        payCouponLayout.setVisibility(View.GONE);
        payMoney.setText(price + "元");
        sure.setText("确定支付" + price + "元");
    }

    /**
     * Results are appended to whatever list already holds, and an empty result makes list.get(0)
     * throw IndexOutOfBoundsException.
     */
    public void setRecyclerView(ChargeSelectBean chargeSelectBean) {
        list.addAll(chargeSelectBean.getResults());
        list.get(0).setSelect(true);
        payAdapter.notifyDataSetChanged();
        // 5 matches the starting checkPrice and the preselected first item; a visible authorize
        // cell overrides it with 100.
        toPayPrice = 5;
        if(authorizePayConst.getVisibility() == View.VISIBLE) {
            toPayPrice = 100;
        }
    }

    /**
     * Returns the int amount widened to double.
     */
    public double getToPayPrice() {
        return toPayPrice;
    }

    public int payType(){return payType;}

    public void showDialog() {
        dialog.show();
    }


    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel, for example 10dp at density 2.75
     * gives 27.5 + 0.5 = 28.
     */
    public int dip2px(Context context, float dpValue) {

        final float scale = context.getResources().getDisplayMetrics().density;

        return (int) (dpValue * scale + 0.5f);

    }

    public abstract void checkClick(int position);

    public abstract void payCouponClick();

    public abstract void sureClick(int toPayPrice);

    /**
     * Binds each amount option to a checkbox and sends taps to the registered SetCheck, which
     * holds the selection logic.
     */
    static class PayGridAdapter extends BaseQuickAdapter<ChargeSelectBean.ChargeSelect, BaseViewHolder> {
        public PayGridAdapter(int layoutResId, List<ChargeSelectBean.ChargeSelect> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChargeSelectBean.ChargeSelect chargeSelect) {
            CheckBox checkBox = helper.getView(R.id.pay_item_button);
            // Shows the amount converted by Utils.convertDistance with a 元 suffix.
            helper.setText(R.id.pay_item_button, Utils.convertDistance(chargeSelect.getAmount(), "") + "元");
            if (chargeSelect.isSelect()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            // The listener reads getAdapterPosition at click time, so a recycled holder reports
            // its current row; setCheck must be registered before any tap.
            checkBox.setOnClickListener(v -> {
                setCheck.check(helper.getAdapterPosition());
            });
        }

        public SetCheck setCheck;

        public interface SetCheck {
            void check(int position);
        }

        public void setCheck(SetCheck setCheck) {
            this.setCheck = setCheck;
        }
    }


}
