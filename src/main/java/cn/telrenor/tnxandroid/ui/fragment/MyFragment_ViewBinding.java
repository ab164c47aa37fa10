/*
 * Wires the views of MyFragment's layout to that fragment. The constructor looks up required views
 * in the given source view and assigns eleven of them to the fragment's fields. It also attaches a
 * click listener to fifteen views, and each listener forwards to the fragment's single onClick
 * method. Those fifteen views are kept in this object's own fields so unbind can later detach
 * their listeners. The constructor runs once on an inflated layout, and unbind may be called at
 * most once afterwards, since it clears both the fragment's fields and its own.
 */
package cn.telrenor.tnxandroid.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.widget.roundedimageview.RoundedImageView;

import com.zhpan.indicator.IndicatorView;

/**
 * Implements butterknife's Unbinder so the fragment can hold this object and release all bindings
 * through one unbind call.
 */
public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled in; unbind sets this to null, which is how a repeated
     * unbind is detected.
     */
    private MyFragment target;

    /**
     * Each of these fields keeps one clicked view only so that unbind can remove its listener;
     * none is read anywhere else in this class.
     */
    private View view2131427723;
    private View view2131427744;
    private View view2131427751;
    private View view2131428103;
    private View view2131427740;
    private View view2131427741;
    private View view2131427742;
    private View view2131427743;
    private View view2131427748;
    private View view2131427747;
    private View view2131427745;
    private View view2131427746;
    private View view2131427749;
    private View view2131427750;
    private View view2131427739;

    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source or the view is not of the given
        // class; the quoted text names the field in that error message.
        target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", TextView.class);
        target.versionText = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'versionText'", TextView.class);
        target.honoursLinear = Utils.findRequiredViewAsType(source, R.id.honours_linear, "field 'honoursLinear'", LinearLayout.class);
        target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", RoundedImageView.class);
        target.depositTextView = Utils.findRequiredViewAsType(source, R.id.my_fr_deposit, "field 'depositTextView'", TextView.class);
        target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.my_fr_coupon, "field 'tvCoupon'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.collection_viewpager, "field 'viewPager'", ViewPager2.class);
        target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicatorView'", IndicatorView.class);

        // qxDot and qxDotBox are bound as plain fields with no click listener.
        target.qxDot = Utils.findRequiredViewAsType(source, R.id.qx_dot, "field 'qxDot'", ImageView.class);
        target.qxDotBox = Utils.findRequiredViewAsType(source, R.id.qx_dot_box, "field 'qxDotBox'", ImageView.class);

        // This id is both a field and a click target, so the view is found once with
        // findRequiredView and then cast, instead of being looked up twice.
        view = Utils.findRequiredView(source, R.id.write_invitation_code, "field 'imgInvitationBox' and method 'onClick'");
        target.imgInvitationBox = Utils.castView(view, R.id.write_invitation_code, "field 'imgInvitationBox'", ImageView.class);
        view2131427723 = view;
        // DebouncingOnClickListener drops a click that arrives before its previous click's reset
        // has been posted back to the main thread, so a rapid double tap reaches onClick only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All fifteen listeners call the same onClick with the clicked view, so the
                // fragment must tell them apart by the view's id; a new clickable view needs its
                // id handled there.
                target.onClick(v);
            }
        });
        // From here on the views are needed only for their click, so they are found but not stored
        // on the fragment.
        view = Utils.findRequiredView(source, R.id.my_home_charging, "method 'onClick'");
        view2131427744 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_forum, "method 'onClick'");
        view2131427751 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_all, "method 'onClick'");
        view2131428103 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_fr_deposit_layout, "method 'onClick'");
        view2131427740 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_car, "method 'onClick'");
        view2131427741 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_fr_coupon_layout, "method 'onClick'");
        view2131427742 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_fr_logout, "method 'onClick'");
        view2131427743 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_fr_my_order, "method 'onClick'");
        view2131427748 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_fr_shop, "method 'onClick'");
        view2131427747 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_fr_set, "method 'onClick'");
        view2131427745 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.shield_relative, "method 'onClick'");
        view2131427746 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_fr_email, "method 'onClick'");
        view2131427749 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_user_info, "method 'onClick'");
        view2131427750 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Last click binding; adding another needs a matching view field above and a matching pair
        // of lines in unbind.
        view = Utils.findRequiredView(source, R.id.bt_ke_fu, "method 'onClick'");
        view2131427739 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target into a local before the field is cleared, so the fragment can still be
        // reached in the lines below.
        MyFragment target = this.target;
        // A second unbind finds target already null and throws IllegalStateException instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields lets the views be collected even while the fragment
        // instance lives on.
        target.nickName = null;
        target.versionText = null;
        target.honoursLinear = null;
        target.userIcon = null;
        target.depositTextView = null;
        target.tvCoupon = null;
        target.viewPager = null;
        target.indicatorView = null;

        target.qxDot = null;
        target.qxDotBox = null;

        target.imgInvitationBox =  null;

        // Removing each listener drops the anonymous listener, which captured the fragment as
        // target; nulling the field then drops this object's own reference to the view.
        view2131427723.setOnClickListener(null);
        view2131427723 = null;
        view2131427744.setOnClickListener(null);
        view2131427744 = null;
        view2131427751.setOnClickListener(null);
        view2131427751 = null;
        view2131428103.setOnClickListener(null);
        view2131428103 = null;
        view2131427740.setOnClickListener(null);
        view2131427740 = null;
        view2131427741.setOnClickListener(null);
        view2131427741 = null;
        view2131427742.setOnClickListener(null);
        view2131427742 = null;
        view2131427743.setOnClickListener(null);
        view2131427743 = null;
        view2131427748.setOnClickListener(null);
        view2131427748 = null;
        view2131427747.setOnClickListener(null);
        view2131427747 = null;
        view2131427745.setOnClickListener(null);
        view2131427745 = null;
        view2131427746.setOnClickListener(null);
        view2131427746 = null;
        view2131427749.setOnClickListener(null);
        view2131427749 = null;
        view2131427750.setOnClickListener(null);
        view2131427750 = null;
        // These fifteen pairs must match the fifteen fields set in the constructor; a field left
        // unset there would make its setOnClickListener call here throw a NullPointerException.
        view2131427739.setOnClickListener(null);
        view2131427739 = null;
    }
}
