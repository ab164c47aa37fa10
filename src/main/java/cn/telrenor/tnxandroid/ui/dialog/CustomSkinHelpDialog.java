/*
 * Presents a bottom sheet that pages horizontally through four fixed help images, with four
 * indicator views marking the current page. The constructor inflates the layout, sizes the window,
 * fills imageList with drawable resource ids, binds it to ViewPagerAdapter and registers a page
 * callback. On each page change the callback resets all indicators through setCheckFalse and then
 * highlights the one matching the new position. No result is reported back to the caller.
 */
package cn.telrenor.tnxandroid.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import cn.telrenor.tnxandroid.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CustomSkinHelpDialog {
    private Dialog dialog;
    private ImageView cancel;
    private ImageView indicator1;
    private ImageView indicator2;
    private ImageView indicator3;
    private ImageView indicator4;
    private ViewPager2 carBanner;

    /**
     * Resource ids of the images, one per page; their order decides which indicator each page
     * lights.
     */
    private ArrayList<Integer> imageList = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter;

    /**
     * Binds each page to one image resource id; items are ints from R.mipmap, not bitmaps.
     */
    static class ViewPagerAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
        public ViewPagerAdapter(int layoutResId, @Nullable List<Integer> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            helper.setImageResource(R.id.banner_image, item);
        }
    }

    public CustomSkinHelpDialog(Activity context) {
        if (null == dialog) {
            getDialog(context);
        }
    }

    private void getDialog(Activity context) {
        View view = context.getLayoutInflater().inflate(R.layout.dialog_custom_skin_help, null);
        dialog = new Dialog(context, R.style.MyBaseDialog);
        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel = view.findViewById(R.id.bt_close);
        indicator1 = view.findViewById(R.id.indicator1);
        indicator2 = view.findViewById(R.id.indicator2);
        indicator3 = view.findViewById(R.id.indicator3);
        indicator4 = view.findViewById(R.id.indicator4);
        carBanner = view.findViewById(R.id.car_picture_banner);

        Window dialogWindow = dialog.getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // Bottom-anchored and full width, with height following the content.
            dialogWindow.setGravity(Gravity.BOTTOM);

            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

            dialogWindow.setAttributes(layoutParams);
        }

        cancel.setOnClickListener(view1 -> {
            dialog.dismiss();
        });

        // Four pages match the four indicators; a fifth image would give a page that no indicator
        // case below covers.
        imageList.add(R.mipmap.ic_black_car_picture_show_hint);
        imageList.add(R.mipmap.ic_2_car_picture_show_hint);
        imageList.add(R.mipmap.ic_black_red_car_picture_show_hint);
        imageList.add(R.mipmap.ic_pink_car_picture_show_hint);

        viewPagerAdapter = new ViewPagerAdapter(R.layout.item_banner_image, imageList);

        carBanner.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);//横向
        carBanner.setAdapter(viewPagerAdapter);

        // Marks the first page before any callback has run, so the sheet opens showing page one as
        // current.
        indicator1.setBackgroundResource(R.drawable.ic_selector_indicator);

        carBanner.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Clearing all four first means only the current page's indicator stays
                // highlighted, e.g. moving from position 2 to 3 turns indicator3 off and
                // indicator4 on.
                setCheckFalse();
                // Positions outside 0 to 3 match no case and leave every indicator unhighlighted.
                switch (position) {
                    case 0:
                        indicator1.setBackgroundResource(R.drawable.ic_selector_indicator);
                        break;
                    case 1:
                        indicator2.setBackgroundResource(R.drawable.ic_selector_indicator);
                        break;
                    case 2:
                        indicator3.setBackgroundResource(R.drawable.ic_selector_indicator);
                        break;
                    case 3:
                        indicator4.setBackgroundResource(R.drawable.ic_selector_indicator);
                        break;
                }
            }
        });
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. 8 dp at density 1.5 gives 12 + 0.5, which the cast
        // truncates to 12.
        return (int) (dpValue * scale + 0.5f);
    }

    public void dismissDialog() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Public, so callers can also clear all four indicators; the next page change lights one
     * again.
     */
    public void setCheckFalse(){
        indicator1.setBackgroundResource(R.drawable.shape_un_selector_indicator);
        indicator2.setBackgroundResource(R.drawable.shape_un_selector_indicator);
        indicator3.setBackgroundResource(R.drawable.shape_un_selector_indicator);
        indicator4.setBackgroundResource(R.drawable.shape_un_selector_indicator);
    }

    public void showDialog() {
        dialog.show();
    }
}
