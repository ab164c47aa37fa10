/*
 * Binds one goods result per list row, choosing between two layouts by the item's diff data. A
 * diff with a non-empty large URL shows a comparison image that opens a full-screen photo page
 * when its label is tapped. Otherwise the regular card is filled with title, suit count, price,
 * cover image, sold count and an optional lease price.
 */
package cn.telrenor.tnxandroid.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.mvp.model.bean.GoodsDetailsBean;
import cn.telrenor.tnxandroid.ui.activity.PhotoViewActivity;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.widget.RoundLeftRightImage;
import cn.telrenor.tnxandroid.widget.roundedimageview.RoundedImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cxz.baselibs.utils.JumpIntent;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailsAdapter extends BaseQuickAdapter<GoodsDetailsBean.ResultsBean, BaseViewHolder> {

    public GoodsDetailsAdapter(int layoutResId, List<GoodsDetailsBean.ResultsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsDetailsBean.ResultsBean item) {
        // The branch is chosen by the large URL, while the image loaded and the one opened in the
        // photo page are both the full-size URL. INVISIBLE keeps the regular card's layout space,
        // unlike GONE in the other branch.
        if (item.getDiff() != null && !TextUtils.isEmpty(item.getDiff().getLarge())) {
            helper.getView(R.id.const_layout).setVisibility(View.INVISIBLE);
            helper.getView(R.id.iv_product_compare).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_product_compare).setVisibility(View.VISIBLE);
            helper.getView(R.id.bg_view).setVisibility(View.VISIBLE);
            RoundedImageView roundedImageView = helper.getView(R.id.iv_product_compare);
            Glide.with(getContext()).load(item.getDiff().getFull_size()).centerCrop().into(roundedImageView);

            // Opens PhotoViewActivity with a one-element image list starting at index 0. The cast
            // needs the adapter's context to be an Activity.
            helper.getView(R.id.tv_product_compare).setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(item.getDiff().getFull_size());
                bundle.putStringArrayList("imgList", arrayList);
                bundle.putInt("currentPosition", 0);
                JumpIntent.jump((Activity) getContext(), PhotoViewActivity.class, bundle);
            });
        } else {
            // Rows are recycled, so each branch resets every view it toggles to undo the state
            // left by the other branch.
            helper.getView(R.id.iv_product_compare).setVisibility(View.GONE);
            helper.getView(R.id.tv_product_compare).setVisibility(View.GONE);
            helper.getView(R.id.bg_view).setVisibility(View.GONE);
            helper.getView(R.id.const_layout).setVisibility(View.VISIBLE);
            if (item.getGoods().size() > 1) {
                // Six tab characters are prepended to the title only when the suit label is shown;
                // single-item rows get the plain title.
                helper.setText(R.id.goods_details_title, "\t\t\t\t\t\t" + item.getTitle());
                helper.setText(R.id.tv_suit, item.getGoods().size() + "件套");
                helper.getView(R.id.tv_suit).setVisibility(View.VISIBLE);
                // For sets of 2 to 10 pieces, the label set just above is replaced by one built
                // through Utils.numberFormat; larger sets keep the plain digits, e.g. "12件套".
                if (item.getGoods().size() <= 10) {
                    helper.setText(R.id.tv_suit, String.format("%s件套", Utils.numberFormat(item.getGoods().size())));
                }
            } else {
                helper.getView(R.id.tv_suit).setVisibility(View.GONE);
                helper.setText(R.id.goods_details_title, item.getTitle());
            }
            helper.setText(R.id.goods_details_price, "¥\t" + item.getAmount());
            String pictureUrl;
            if (!TextUtils.isEmpty(item.getCover())) {
                pictureUrl = item.getCover();
            } else {
                // With no cover, the first goods entry's picture is used, so goods must hold at
                // least one entry here.
                pictureUrl = item.getGoods().get(0).getPicture();
            }
            Glide.with(getContext()).load(pictureUrl).placeholder(R.mipmap.ic_placeholder).centerCrop().into((RoundLeftRightImage) helper.getView(R.id.goods_details_img));
            helper.setText(R.id.tv_num, "已售" + item.getOrder_count());
            // The sold label is hidden when the order count is 0, although its text was already
            // set.
            if (item.getOrder_count() == 0) {
                helper.getView(R.id.tv_num).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_num).setVisibility(View.VISIBLE);
            }
            if (item.getLease() != null) {
                helper.setVisible(R.id.lease_card, true);
                // Shows the per-day lease price, e.g. a price of 5 gives "5/天".
                helper.setText(R.id.tv_lease_time, String.format("%s/天", item.getLease().getPrice_perday()));
            } else {
                helper.setGone(R.id.lease_card, true);
            }
        }

    }
}
