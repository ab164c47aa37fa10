/*
 * Shows a bottom-sheet dialog for confirming an order. The user picks one SKU for each good that
 * has SKUs and sees a running price; for lease products, a calendar picker chooses a rental range
 * and the rent is estimated day by day. getDialog builds the views and a SkuRecyclerAdapter, whose
 * tag taps recompute the total and report it back through the OnClick callback. showDialog
 * switches between purchase and lease mode. onSureClick checks the selections, copies them onto
 * the caller's goods list and passes them to the abstract sureClick. The fields startDate,
 * endDate, allDay and allMoney are written only by the range-picker callback and are read by
 * addPrice, the time getters, showDialog and onSureClick.
 */
package cn.telrenor.tnxandroid.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.mvp.model.bean.GoodsDetailsBean;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.widget.MyCheckBox;
import cn.telrenor.tnxandroid.widget.RoundBackgroundColorSpan;
import cn.telrenor.tnxandroid.widget.roundedimageview.RoundedImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cxz.baselibs.utils.MyLog;
import com.cxz.baselibs.utils.ToastUtils;
import com.github.gzuliyujiang.calendarpicker.CalendarPicker;
import com.github.gzuliyujiang.calendarpicker.OnRangeDatePickListener;
import com.github.gzuliyujiang.calendarpicker.calendar.adapter.CalendarAdapter;
import com.github.gzuliyujiang.calendarpicker.calendar.utils.DateUtils;
import com.github.gzuliyujiang.calendarpicker.calendar.view.DayView;
import com.yy.mobile.rollingtextview.RollingTextView;
import com.yy.mobile.rollingtextview.strategy.Strategy;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Subclasses implement sureClick to receive the confirmed goods and price; all views are built
 * once, in the constructor.
 */
public abstract class ConfirmOrderSkuDialog {
    private boolean flag = false;
    private Dialog dialog;
    /**
     * The caller's own goods list; onSureClick writes the chosen SKU name and code back into these
     * same objects before handing the list to sureClick.
     */
    private List<GoodsDetailsBean.ResultsBean.GoodsBean> goods;
    private ImageView btClose;
    private RecyclerView skuRecycler;
    private SkuRecyclerAdapter skuRecyclerAdapter;
    private CalendarPicker picker;
    private TextView sure;
    /**
     * Set by showDialog. When true, SKU taps no longer overwrite the price text, and onSureClick
     * requires a date range to be picked.
     */
    private boolean isLease;
    private LinearLayout leaseLinear;
    private TextView tvTitle, tvLeaseTime, tvSelectorDate;
    private RollingTextView tvProductPrice;
    private RoundedImageView ivProductImg;

    /**
     * The dialog field is always null on a new instance, so getDialog runs exactly once per
     * instance.
     */
    public ConfirmOrderSkuDialog(Activity context, GoodsDetailsBean.ResultsBean productBean, List<GoodsDetailsBean.ResultsBean.GoodsBean> goods) {
        isLease = false;
        if (dialog == null) {
            this.goods = goods;
            this.productBean = productBean;
            getDialog(context);
        }
    }

    /**
     * Holds only the goods with at least one SKU, filtered in getDialog; it backs the adapter, so
     * SKU selections are stored on these objects.
     */
    private ArrayList<GoodsDetailsBean.ResultsBean.GoodsBean> skuProduct = new ArrayList<>();
    private GoodsDetailsBean.ResultsBean productBean;


    /**
     * Inflates the layout, binds the views and shows the cover, title and price. The window is
     * full width, 500dp tall and pinned to the bottom. It also wires the SKU list, the price
     * callback and the lease row.
     */
    private void getDialog(Activity context) {
        // Goods whose SKU list is empty are left out of the picker but stay in goods, so
        // onSureClick passes them through unchanged.
        for (int i = 0; i < goods.size(); i++) {
            if (goods.get(i).getSkus().size() > 0) {
                skuProduct.add(goods.get(i));
            }
        }
        View dialogView = context.getLayoutInflater().inflate(R.layout.dialog_confir_order_sku, null);
        dialog = new Dialog(context, R.style.MyBottomDialog);
        dialog.setContentView(dialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        btClose = (ImageView) dialogView.findViewById(R.id.bt_close);
        tvLeaseTime = (TextView) dialogView.findViewById(R.id.tv_lease_time);
        leaseLinear = dialogView.findViewById(R.id.lease_linear);
        sure = dialogView.findViewById(R.id.tv_join_group_dialog);
        tvSelectorDate = dialogView.findViewById(R.id.tv_selector_date);
        skuRecycler = dialogView.findViewById(R.id.sku_recycler);
        ivProductImg = dialogView.findViewById(R.id.iv_product_img);
        tvProductPrice = dialogView.findViewById(R.id.tv_product_price);
        // The rolling price view animates only between characters in its registered char orders,
        // so digits and uppercase letters are added here.
        tvProductPrice.setAnimationDuration(200L);
        tvProductPrice.addCharOrder("0123456789");
        tvProductPrice.setCharStrategy(Strategy.NormalAnimation());
        tvProductPrice.addCharOrder("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        tvTitle = dialogView.findViewById(R.id.tv_title);

        // If the product has no cover, the first good's picture is used instead; if there are no
        // goods either, cover stays empty and Glide gets an empty source.
        String cover="";
        if (!TextUtils.isEmpty(productBean.getCover())){
            cover=productBean.getCover();
        }else {
            if (productBean.getGoods().size()>0){
                cover=productBean.getGoods().get(0).getPicture();
            }
        }

        tvTitle.setText(productBean.getTitle());
        // This raw amount is shown only briefly; the SKU total set a few lines below replaces it.
        tvProductPrice.setText(productBean.getAmount());
        Glide.with(context).load(cover).placeholder(R.mipmap.ic_placeholder).into(ivProductImg);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams mLayoutParams = dialogWindow.getAttributes();
            mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            mLayoutParams.height = Utils.dpToPx(context.getResources(), 500);
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(mLayoutParams);
        }

        btClose.setOnClickListener(this::onCloseClick);
        /**
         * 确定点击
         */
        sure.setOnClickListener(this::onSureClick);
        skuRecyclerAdapter = new SkuRecyclerAdapter(R.layout.item_sku_recycler, skuProduct, productBean.getAmount());
        skuRecycler.setLayoutManager(new LinearLayoutManager(dialog.getContext()));
        skuRecycler.setAdapter(skuRecyclerAdapter);
        skuRecyclerAdapter.addPrice(skuProduct);
        // Each SKU tag tap recomputes the total in the adapter. The callback stores it as the buy
        // price but changes the displayed price only outside lease mode, so a rent estimate on
        // screen is kept.
        skuRecyclerAdapter.setOnClick(new SkuRecyclerAdapter.OnClick() {
            @Override
            public void onClick(String price) {
                productBean.setBuyPrice(price);
                if (!isLease) {
                    tvProductPrice.setText(String.format("¥ %s", price));
                }
            }
        });

        // The starting price is the base amount plus the adjust price of each good's current SKU
        // position. For example, an amount of "100" with adjustments of "5" and "0" gives "¥
        // 105.00".
        tvProductPrice.setText(String.format("¥ %s", skuRecyclerAdapter.addPrice(skuProduct)));
        productBean.setBuyPrice(skuRecyclerAdapter.addPrice(skuProduct));


        // The lease row appears only when the product has lease data; showDialog sets its
        // visibility again for each mode.
        if (productBean.getLease() != null) {
            leaseLinear.setVisibility(View.VISIBLE);
        } else {
            leaseLinear.setVisibility(View.GONE);
        }
        tvLeaseTime.setOnClickListener(v -> onLeaseTimeClick(context, v));
        if (productBean.getLease() != null) {
            initCalendarPicker();
        }
    }

    /**
     * Builds a range from today to the last day of the month three months ahead; for example, any
     * day in March gives an end date of 30 June.
     */
    private void initCalendarPicker() {
        CalendarAdapter adapter = new CalendarAdapter();
        adapter.single(false);
        Date today = new Date(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(today);
        calendar.add(Calendar.MONTH, 3);
        calendar.set(Calendar.DAY_OF_MONTH, DateUtils.maxDaysOfMonth(calendar.getTime()));
        adapter.setRange(today, calendar.getTime(), true, false);

    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Adds up the money of the day views whose status is 2, 3 or 5, after stripping the yuan sign.
     * A null array gives 0, and a value that is not numeric throws NumberFormatException.
     */
    public double get(DayView[] views) {
        double money = 0;
        if (views == null) {
            return 0;
        }
        for (int i = 0; i < views.length; i++) {
            int status = views[i].value().status();
            if (status == 3 || status == 5 || status == 2) {
                money += Double.parseDouble(views[i].value().money().replace("¥", ""));
            }
        }
        return money;
    }

    /**
     * Returns the range end as yyyy-MM-dd, or an empty string before any range has been picked.
     */
    public String getEndTime() {
        if (endDate == null) {
            return "";
        }
        return Utils.getLongTimeToDate(endDate.getTime(), "yyyy-MM-dd");
    }

    /**
     * Returns the range start as yyyy-MM-dd, or an empty string before any range has been picked.
     */
    public String getStartTime() {
        if (startDate == null) {
            return "";
        }
        return Utils.getLongTimeToDate(startDate.getTime(), "yyyy-MM-dd");
    }

    /**
     * Joins both dates in dotted form with a tilde, for example "2020.01.01~2020.01.03"; returns
     * empty unless both ends are set.
     */
    public String getTime() {
        if (startDate != null && endDate != null) {
            return Utils.getLongTimeToDate(startDate.getTime(), "yyyy.MM.dd") + "~"
                    + Utils.getLongTimeToDate(endDate.getTime(), "yyyy.MM.dd");
        }
        return "";
    }

    /**
     * Receives the caller's goods list with SKU names and codes filled in, and allMoney formatted
     * to two decimals, which stays 0.00 until a lease range has been picked.
     */
    public abstract void sureClick(List<GoodsDetailsBean.ResultsBean.GoodsBean> goods, String price);


    public void onCloseClick(View view) {
        dialog.dismiss();
    }

    /**
     * Checks run in order: in lease mode both dates must be set; then every adapter row that has
     * SKUs must have a selected name. Nothing is copied or sent unless both checks pass.
     */
    public void onSureClick(View view) {
        if (isLease && (startDate == null || endDate == null)) {
            ToastUtils.show("请选择区间");
            return;
        }
        for (int i = 0; i < skuRecyclerAdapter.getData().size(); i++) {
            if (skuRecyclerAdapter.getData().get(i).getSkus().size() > 0) {
                if (TextUtils.isEmpty(skuRecyclerAdapter.getData().get(i).getSkuString())) {
                    ToastUtils.show("请先选择类型");
                    return;
                }
            }
        }

        // Copies the selections from the filtered list onto the caller's list, matching goods by
        // id; every pair is compared, so a duplicated id receives the same selection.
        for (int i = 0; i < skuProduct.size(); i++) {
            for (int j = 0; j < goods.size(); j++) {
                if (skuProduct.get(i).getId() == goods.get(j).getId()) {
                    goods.get(j).setSkuString(skuProduct.get(i).getSkuString());
                    goods.get(j).setSkuCode(skuProduct.get(i).getSkuCode());
                }
            }
        }

        DecimalFormat df = new DecimalFormat("#0.00");
        sureClick(goods, df.format(allMoney));
        dialog.dismiss();
    }

    public void onLeaseTimeClick(Activity activity, View view) {
        onCalendarDateRange(activity);
    }

    /**
     * Each special-price entry is encoded as date##price for the picker's setPriceData, which also
     * gets the default daily price and the maximum number of days.
     */
    public void onCalendarDateRange(Activity activity) {
        List<String> price = new ArrayList<>();
        for (int i = 0; i < productBean.getLease().getPrices().size(); i++) {
            GoodsDetailsBean.ResultsBean.LeaseBean.PriceBean priceBean = productBean.getLease().getPrices().get(i);
            price.add(priceBean.getDate() + "##" + priceBean.getPrice());
        }

        picker = new CalendarPicker(activity, R.style.AnimationDialog);
        picker.getTitleView().setText("租用时长");
        picker.setRangeDateOnFuture(6, 0L);
        picker.setPriceData(price, productBean.getLease().getPrice_perday(), productBean.getLease().getMax_day());
        picker.setOnRangeDatePickListener(new OnRangeDatePickListener() {
            @Override
            public void onRangeDatePicked(Date s, Date e) {
                // allDay counts both ends of the range: 1 June to 3 June is 2 days of
                // milliseconds, plus 1, giving 3. It must be set before addPrice runs, because
                // addPrice uses it as the loop length.
                startDate = s;
                endDate = e;
                allDay = (e.getTime() - s.getTime()) / 1000 / 60 / 60 / 24 + 1;
                String startTime = Utils.getCalendarDate(s.getTime());
                String endTime = Utils.getCalendarDate(e.getTime());
                String leases = startTime + "\t\t\t-\t\t\t" + endTime;
                tvLeaseTime.setText(leases);
                allMoney = addPrice(s);
                DecimalFormat df = new DecimalFormat("#0.00");
                tvProductPrice.setText(String.format("预估租金：¥%s", df.format(allMoney)));
            }
        });

        //初始化之前选择的内容

        if (startDate != null && endDate != null) {
            picker.onDoubleSelect(startDate, endDate);
        }

        picker.show();
    }

    /**
     * Steps through allDay days from the given date. Each day whose yyyy-MM-dd string matches a
     * special-price entry adds that price; every other day adds price_perday. For example, with a
     * daily price of 20 over three days whose middle day is priced 50, the total is 20 + 50 + 20 =
     * 90. Each step adds a fixed 86400000 ms.
     */
    private double addPrice(Date date) {
        long longTime = date.getTime();
        boolean isPrice;
        double rentMoney = 0;
        for (int i = 0; i < allDay; i++) {
            String day = Utils.getLongTimeToDate(longTime, "yyyy-MM-dd");
            isPrice = false;
            for (int j = 0; j < productBean.getLease().getPrices().size(); j++) {
                if (day.equals(productBean.getLease().getPrices().get(j).getDate())) {
                    rentMoney += Double.parseDouble(productBean.getLease().getPrices().get(j).getPrice());
                    isPrice = true;
                    break;
                }
            }
            longTime += 86400000;
            if (isPrice) {
                continue;
            }
            rentMoney += Double.parseDouble(productBean.getLease().getPrice_perday());
        }
        return rentMoney;
    }


    public boolean isLease() {
        return isLease;
    }

    /**
     * Lease mode shows the "from X yuan per day" text until a rent estimate exists, then shows the
     * estimate. Purchase mode recomputes the SKU total from the current positions and hides the
     * lease row.
     */
    public void showDialog(boolean isLease) {
        this.isLease = isLease;
        if (isLease) {
            if (productBean.getLease() != null) {
                leaseLinear.setVisibility(View.VISIBLE);
                tvProductPrice.setText(String.format("%s元/天起", productBean.getLease().getPrice_perday()));
                if (allMoney != 0) {
                    DecimalFormat df = new DecimalFormat("#0.00");
                    tvProductPrice.setText(String.format("预估租金：¥%s", df.format(allMoney)));
                }
            }
        } else {
            tvProductPrice.setText("");
            tvProductPrice.setText(String.format("¥ %s", skuRecyclerAdapter.addPrice(skuProduct)));
            leaseLinear.setVisibility(View.GONE);
        }

        dialog.show();
    }

    /**
     * Lease state written only by the range callback and never reset, so a picked range and its
     * rent persist across later showDialog calls.
     */
    private Date startDate, endDate;
    private double allMoney;
    private long allDay;

    /**
     * One row per good. Each row lists that good's SKUs as single-choice tags, and the price is
     * the base amount plus the chosen SKUs' adjust prices.
     */
    static class SkuRecyclerAdapter extends BaseQuickAdapter<GoodsDetailsBean.ResultsBean.GoodsBean, BaseViewHolder> {

        public OnClick onClick;
        /**
         * The product's base amount; it is parsed on every addPrice call, so it must be numeric.
         */
        private String price;

        public SkuRecyclerAdapter(int layoutResId, List<GoodsDetailsBean.ResultsBean.GoodsBean> data, String price) {
            super(layoutResId, data);
            this.price = price;
        }

        /**
         * Reads each good's SKU through getPosition, which onTagClick updates, not through the tag
         * layout's selection. An empty adjust price adds nothing, and the result is formatted to
         * two decimals.
         */
        public String addPrice(List<GoodsDetailsBean.ResultsBean.GoodsBean> data) {
            double adprice = Double.parseDouble(price);
            for (int i = 0; i < data.size(); i++) {
                GoodsDetailsBean.ResultsBean.GoodsBean bean = data.get(i);
                if (bean.getSkus() != null && bean.getSkus().size() > 0) {
                    String adjustPrice = bean.getSkus().get(bean.getPosition()).getAdjust_price();
                    if (!TextUtils.isEmpty(adjustPrice)) {
                        adprice += Double.parseDouble(adjustPrice);
                    }
                }
            }
            DecimalFormat df = new DecimalFormat("#0.00");
            String format = df.format(adprice);

            return format;
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsDetailsBean.ResultsBean.GoodsBean item) {
            // Hides the divider on the last row only.
            if (helper.getAdapterPosition() == getData().size() - 1) {
                helper.setGone(R.id.line, true);
            } else {
                helper.setVisible(R.id.line, true);
            }
            //商品名称，每个商品只能选择一个种类
            helper.setText(R.id.tv_product_title_dialog, item.getTitle());
            RoundedImageView roundedImageView = helper.getView(R.id.iv_product_img);

            Glide.with(getContext()).load(item.getPicture()).into(roundedImageView);
            helper.setText(R.id.tv_product_price, "¥" + item.getPrice());
            TagFlowLayout flowLayout = helper.getView(R.id.product_flowlayout);
            //1、设置适配器
            flowLayout.setTag(helper.getAdapterPosition());
            TagAdapter tagAdapter = new TagAdapter<GoodsDetailsBean.ResultsBean.GoodsBean.SkusBean>(item.getSkus()) {

                @Override
                public View getView(FlowLayout parent, int position, GoodsDetailsBean.ResultsBean.GoodsBean.SkusBean skusBean) {
                    MyCheckBox tv = (MyCheckBox) LayoutInflater.from(getContext()).inflate(R.layout.item_flow_layout_text_view,
                            flowLayout, false);
                    // For example, a name of "Red" with an adjust price of "5" shows "Red +5元".
                    // The rounded badge span starts just after the name and its trailing space, at
                    // name length plus one, and runs to the end.
                    String str = skusBean.getName() + " ";
                    if (!TextUtils.isEmpty(skusBean.getAdjust_price()) && Double.parseDouble(skusBean.getAdjust_price()) > 0) {
                        SpannableString spannableString = new SpannableString(str + "+" + skusBean.getAdjust_price() + "元");
                        spannableString.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#F7B500"),
                                        Color.parseColor("#ffffff"), 10), skusBean.getName().length() + 1,
                                spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv.setText(spannableString);
                    } else {
                        tv.setText(str);
                    }
                    // SKUs that are not on sale are drawn grey with a disabled background; the
                    // touch listener below also blocks them.
                    if (skusBean.isIs_sale()) {
                        tv.setBackgroundResource(R.drawable.selector_flow_layout_item_text);
                    } else {
                        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_AAAAAA));
                        tv.setBackgroundResource(R.drawable.shape_flow_layout_text_un_disable);

                    }

                    // Returning true consumes every touch on a SKU that is not on sale, so it
                    // can't be clicked or selected; SKUs on sale return false and behave normally.
                    tv.setOnTouchListener(new View.OnTouchListener() {
                        @SuppressLint("ClickableViewAccessibility")
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (!skusBean.isIs_sale()) {
                                return true;
                            }
                            return false;
                        }
                    });

                    return tv;
                }
            };
            flowLayout.setAdapter(tagAdapter);
            //2、设置最大选中数量
            flowLayout.setMaxSelectCount(1);
            // On every bind, the first SKU is preselected if it is on sale, and its name and code
            // are written into the item, so a good with a selectable first SKU passes
            // onSureClick's check by default.
            if (item.getSkus().size() > 0) {
                if (item.getSkus().get(0).isIs_sale()) {
                    tagAdapter.setSelectedList(0);
                    helper.setText(R.id.tv_choose, "已选择 " + item.getSkus().get(0).getName());
                    item.setSkuString(item.getSkus().get(0).getName());
                    item.setSkuCode(item.getSkus().get(0).getCode());
                }
            }
            flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Stores the tapped index as the good's position, recomputes the total and
                    // reports it through onClick, which getDialog sets before the list is shown.
                    getData().get(helper.getAdapterPosition()).setPosition(position);
                    String price = addPrice(getData());
                    onClick.onClick(price);
                    return false;
                }
            });

            flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    // Skips the callback when the layout's stored position differs from the
                    // holder's current position.
                    if ((int) flowLayout.getTag() != helper.getAdapterPosition()) {
                        return;
                    }
                    MyLog.e("tag___onselected", helper.getAdapterPosition() + "");

                    // An empty set means the SKU was deselected; clearing the name and code makes
                    // onSureClick stop and ask for a type.
                    if (selectPosSet.size() == 0) {
                        helper.setText(R.id.tv_choose, "已选择 ");
                        item.setSkuString(null);
                        item.setSkuCode(null);
                    }
                    // Selection is capped at one, so only the first position in the set is used.
                    Iterator<Integer> iterator = selectPosSet.iterator();
                    if (iterator.hasNext()) {
                        int s = iterator.next();
                        helper.setText(R.id.tv_choose, "已选择 " + item.getSkus().get(s).getName());
                        item.setSkuString(item.getSkus().get(s).getName());
                        item.setSkuCode(item.getSkus().get(s).getCode());
                    }

                    for (int i = 0; i < getData().size(); i++) {
                        MyLog.e("tag_data", getData().get(i).getSkuString());
                    }
                }


            });
        }

        public void setOnClick(OnClick onClick) {
            this.onClick = onClick;
        }

        /**
         * Carries the recomputed total string from a tag tap back to the dialog.
         */
        private interface OnClick {
            void onClick(String price);
        }
    }
}
