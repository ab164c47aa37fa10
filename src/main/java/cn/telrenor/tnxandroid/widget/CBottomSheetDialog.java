/*
 * A BottomSheetDialog whose constructor builds a horizontal bar of four text buttons. Its
 * setContentView wraps the caller's view in a scroll view stacked above that bar. Callers reach
 * the buttons through the getters to set listeners, text or visibility. Because the bar exists
 * from construction, the getters work before setContentView is called.
 */
package cn.telrenor.tnxandroid.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The station sheet: the content given to setContentView with a bar of actions below it
 * (favourite, send to car, scan to charge, and the brand app button shown instead of scanning).
 */
public class CBottomSheetDialog extends BottomSheetDialog {

    private final LinearLayout bar;
    private final TextView collection;
    private final TextView sendButton;
    private final TextView qrCharging;
    private final TextView qrChargingGone;

    public CBottomSheetDialog(Context context) {
        super(context);
        bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.WHITE);
        // dp turns 8 dp into pixels with the screen density; at density 2.75 that is 22.
        int padding = dp(8);
        bar.setPadding(padding, padding, padding, padding);
        // The order of the barItem calls is the left-to-right order of the buttons in the bar.
        collection = barItem("收藏", 0);
        sendButton = barItem("发送到车", 0);
        // Coloured items get weight 2 and plain ones weight 1. With qrCharging GONE and so taking
        // no space, the bar splits about 1:1:2 across the visible buttons.
        qrChargingGone = barItem("启动APP", Color.parseColor("#47AF85"));
        qrCharging = barItem("扫码充电", Color.parseColor("#47AF85"));
        // As set up here, only one of the two green buttons shows at a time, and qrChargingGone is
        // the visible one at the start.
        qrCharging.setVisibility(View.GONE);
    }

    private TextView barItem(String text, int background) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        // A background of 0 marks a plain item, with dark text and no background colour. Since 0
        // is also transparent black, that colour can't be passed as a real background.
        item.setTextColor(background == 0 ? Color.parseColor("#333333") : Color.WHITE);
        if (background != 0) {
            item.setBackgroundColor(background);
        }
        item.setMinHeight(dp(44));
        bar.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, background == 0 ? 1 : 2));
        return item;
    }

    private int dp(int value) {
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * The content scrolls above the bar, which stays in view; the sheet opens expanded.
     */
    @Override
    public void setContentView(View view) {
        LinearLayout sheet = new LinearLayout(getContext());
        sheet.setOrientation(LinearLayout.VERTICAL);
        NestedScrollView scroll = new NestedScrollView(getContext());
        scroll.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the scroll view whatever height the bar leaves, so the bar
        // stays in view however long the content is.
        sheet.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        sheet.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        super.setContentView(sheet);
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public TextView getCollection() {
        return collection;
    }

    public View getSendButton() {
        return sendButton;
    }

    public TextView getQrCharging() {
        return qrCharging;
    }

    public TextView getQrChargingGone() {
        return qrChargingGone;
    }
}
