/*
 * Shows a centred dialog that the user cannot cancel, with a circular progress view and a seconds
 * label counting down from 80 while it is open. showDialog starts a Timer that ticks once a
 * second. Each tick is posted to the activity's UI thread, because the Timer runs on its own
 * thread. Dismissing the dialog cancels the timer through the dismiss listener. countDown is kept
 * across shows, so reopening continues from the last value rather than from 80.
 */
package cn.telrenor.tnxandroid.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.widget.CircularProgressView;

import java.util.Timer;
import java.util.TimerTask;

public abstract class ChargingStartDialog {

    private Dialog dialog;
    private TextView sure;
    private TextView cancel;
    private TextView title;
    private CircularProgressView circularView;
    private TextView tvSecond;

    private Timer timer;
    private TimerTask task;
    private Activity activity;
    /**
     * Seconds left, also used as the progress value; it wraps from 0 back to 80 instead of
     * stopping.
     */
    private int countDown = 80;

    public ChargingStartDialog(Activity activity) {
        if (dialog == null) {
            this.activity = activity;
            getDialog(activity);
        }
    }

    private void getDialog(Activity activity) {
        //获取布局资源
        View v = activity.getLayoutInflater().inflate(R.layout.dialog_charging_start, null);
        //生成自己定义的dialog
        dialog = new Dialog(activity, R.style.MyBaseDialog);
        //把自己定义的布局加载到这个dialog去 ，并设置dialog窗口大小尺寸
        dialog.setContentView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT));
        //点击其他地方，不取消dialog显示
        dialog.setCanceledOnTouchOutside(false);
        // With back and outside touches both disabled, only dismissDialog closes the dialog, and
        // that also stops the timer.
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            int width = getScreenWidth(activity);
            // Width is the screen width less one eighth, e.g. 1080 px gives 1080 - 135 = 945 px.
            lp.width = width - (width / 8);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);

        }
        circularView = v.findViewById(R.id.circular_view);
        tvSecond = v.findViewById(R.id.tv_second);
        circularView.setProgress(countDown);
        tvSecond.setText(String.valueOf(countDown));

        // Without this cancel, the Timer thread would keep posting ticks to the UI after the
        // dialog closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (timer != null) {
                    timer.cancel();
                }
            }
        });
    }

    /**
     * Reads the default display size in pixels; only the x value is returned.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point.x;
    }

    public abstract void sureClick();

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showDialog() {

        // Cancels any timer left from an earlier show, so two timers never tick at once and double
        // the countdown speed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                try {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            countDown--;
                            circularView.setProgress(countDown);
                            tvSecond.setText(String.valueOf(countDown));
                            if (countDown == 0) {
                                countDown = 80;
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
        // The zero initial delay makes the first tick run at once, so from a fresh 80 the label
        // shows 79 almost as soon as the dialog appears. It then drops every 1000 ms.
        timer.schedule(task, 0, 1000);

        dialog.show();
    }

}
