/*
 * Connects SearchForumActivity to its layout: the constructor looks up each view by id under the
 * given root, stores it in the matching activity field, and points the back, cancel and close
 * views' clicks at the activity's onClick through debouncing listeners. The three clickable views
 * are also kept here so unbind can detach their listeners; unbind nulls the activity's fields as
 * well and may be called only once.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchForumActivity_ViewBinding implements Unbinder {
    private SearchForumActivity target;

    private View ivBackView;
    private View tvCancelView;
    private View ivCloseView;

    @UiThread
    public SearchForumActivity_ViewBinding(SearchForumActivity target) {
        // With only the activity given, the lookup root is the window's decor view, so the layout
        // must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchForumActivity_ViewBinding(final SearchForumActivity target, View source) {
        this.target = target;

        // Each required lookup throws when the id is missing or the view has another type; the
        // description string names the field in that message.
        target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
        target.searchRecycler = Utils.findRequiredViewAsType(source, R.id.search_recycler, "field 'searchRecycler'", RecyclerView.class);
        target.hotFlow = Utils.findRequiredViewAsType(source, R.id.hot_flow, "field 'hotFlow'", TagFlowLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.textHot = Utils.findRequiredViewAsType(source, R.id.text_hot, "field 'textHot'", TextView.class);

        // ivBack is both a field and a click target, so its view is found once, cast for the field
        // and kept for unbind.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before forwarding to the
        // activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.noMessageLinear = Utils.findRequiredViewAsType(source, R.id.no_message_linear, "field 'noMessageLinear'", LinearLayout.class);
        // iv_close has no field in the activity, so only its view reference is kept, for clearing
        // its listener.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchForumActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of touching the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editSearch = null;
        target.searchRecycler = null;
        target.hotFlow = null;
        target.refreshLayout = null;
        target.textHot = null;
        target.ivBack = null;
        target.tvCancel = null;
        target.noMessageLinear = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
