/*
 * Connects VideoActivity's players, backgrounds, buttons, labels and layouts to views looked up by
 * id in a root view, the window's decor view unless one is given. Three labels, tvForever, tvSaved
 * and tvSentry, are also wired to the activity's single OnClick method through debounced click
 * listeners. The binding keeps its own references to those three views so unbind can detach the
 * listeners after the activity's fields are nulled. Calling unbind twice throws
 * IllegalStateException.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

import com.google.android.exoplayer2.ui.PlayerView;

public class VideoActivity_ViewBinding implements Unbinder {
    private VideoActivity target;

    /**
     * These hold the clickable views apart from the target's fields. unbind nulls the target's
     * fields first and then still needs these references to remove the listeners.
     */
    private View foreverView;
    private View savedView;
    private View sentryView;

    public VideoActivity_ViewBinding(VideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VideoActivity_ViewBinding(final VideoActivity target, View source) {
        this.target = target;

        target.openBtn = Utils.findRequiredViewAsType(source, R.id.btn_cam_open, "field 'openBtn'", Button.class);
        target.text_help = Utils.findRequiredViewAsType(source, R.id.text_help, "field 'text_help'", TextView.class);
        target.video_front = Utils.findRequiredViewAsType(source, R.id.player_front, "field 'video_front'", PlayerView.class);
        // The background views are bound as plain View with findRequiredView, so no type cast or
        // type check is made for them.
        target.video_front_bg = Utils.findRequiredView(source, R.id.player_front_bg, "field 'video_front_bg'");
        target.video_back = Utils.findRequiredViewAsType(source, R.id.player_back, "field 'video_back'", PlayerView.class);
        target.video_back_bg = Utils.findRequiredView(source, R.id.player_back_bg, "field 'video_back_bg'");
        target.video_left = Utils.findRequiredViewAsType(source, R.id.player_left, "field 'video_left'", PlayerView.class);
        target.video_left_bg = Utils.findRequiredView(source, R.id.player_left_bg, "field 'video_left_bg'");
        target.video_right = Utils.findRequiredViewAsType(source, R.id.player_right, "field 'video_right'", PlayerView.class);
        target.video_right_bg = Utils.findRequiredView(source, R.id.player_right_bg, "field 'video_right_bg'");
        target.btn_play = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'btn_play'", ImageButton.class);
        target.process_bar = Utils.findRequiredViewAsType(source, R.id.process_bar, "field 'process_bar'", SeekBar.class);
        target.btn_export = Utils.findRequiredViewAsType(source, R.id.btn_export, "field 'btn_export'", TextView.class);
        target.douyinBtn = Utils.findRequiredViewAsType(source, R.id.navi_to_douyin, "field 'douyinBtn'", Button.class);
        target.taobaoBtn = Utils.findRequiredViewAsType(source, R.id.navi_to_taobao, "field 'taobaoBtn'", Button.class);
        target.videoRecycelr = Utils.findRequiredViewAsType(source, R.id.video_recycler, "field 'videoRecycelr'", RecyclerView.class);
        // One local variable is reused for each clickable view: looked up, cast into the target
        // field, saved, then given its listener.
        View view;
        // The description names both the field and the method so a failed lookup reports which
        // binding needed the id.
        view = Utils.findRequiredView(source, R.id.tv_forever, "field 'tvForever' and method 'OnClick'");
        target.tvForever = Utils.castView(view, R.id.tv_forever, "field 'tvForever'", TextView.class);
        foreverView = view;
        // All three listeners call the same target.OnClick with the clicked view, so OnClick must
        // tell the labels apart by the view it receives. DebouncingOnClickListener drops a click
        // that comes too soon after one it has just handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_saved, "field 'tvSaved' and method 'OnClick'");
        target.tvSaved = Utils.castView(view, R.id.tv_saved, "field 'tvSaved'", TextView.class);
        savedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sentry, "field 'tvSentry' and method 'OnClick'");
        target.tvSentry = Utils.castView(view, R.id.tv_sentry, "field 'tvSentry'", TextView.class);
        sentryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
        target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
        target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
        target.bottomLinear = Utils.findRequiredViewAsType(source, R.id.bottom_linear, "field 'bottomLinear'", LinearLayout.class);
        target.fileManger = Utils.findRequiredViewAsType(source, R.id.file_manger, "field 'fileManger'", ConstraintLayout.class);
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back_bg, "field 'imgBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        // target is the bound flag: once it is null, unbind has already run and throws instead of
        // clearing twice.
        VideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.openBtn = null;
        target.text_help = null;
        target.video_front = null;
        target.video_front_bg = null;
        target.video_back = null;
        target.video_back_bg = null;
        target.video_left = null;
        target.video_left_bg = null;
        target.video_right = null;
        target.video_right_bg = null;
        target.btn_play = null;
        target.process_bar = null;
        target.btn_export = null;
        target.douyinBtn = null;
        target.taobaoBtn = null;
        target.videoRecycelr = null;
        target.tvForever = null;
        target.tvSaved = null;
        target.tvSentry = null;
        target.tvTime = null;
        target.tvSecond = null;
        target.tvFileName = null;
        target.textView3 = null;
        target.bottomLinear = null;
        target.fileManger = null;
        target.imgBack = null;

        // Listeners are removed through the saved references because target.tvForever, tvSaved and
        // tvSentry were already set to null above, which also drops the listeners' hold on the
        // activity.
        foreverView.setOnClickListener(null);
        foreverView = null;
        savedView.setOnClickListener(null);
        savedView = null;
        sentryView.setOnClickListener(null);
        sentryView = null;
    }
}
