/*
 * Connects TeslaChargingPileActivity to its layout. It fills the webview and progressBar fields
 * and routes taps on the back, OTA and home views to the activity's single onClick(View). The
 * three views are kept in fields so that unbind can remove their listeners and drop every
 * reference. unbind may run only once.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

public class TeslaChargingPileActivity_ViewBinding implements Unbinder
{
    private TeslaChargingPileActivity target;

    /**
     * These hold the clicked views only so unbind can detach their listeners afterwards.
     */
    private View viewBack;
    private View viewOta;
    private View viewHome;

    public TeslaChargingPileActivity_ViewBinding(TeslaChargingPileActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public TeslaChargingPileActivity_ViewBinding(final TeslaChargingPileActivity target, View source)
    {
        this.target = target;

        // One local is reused for each clickable view, and each one is copied into its field
        // before the listener is set.
        View view;
        target.webview = Utils.findRequiredViewAsType(source, R.id.tesla_web, "field 'webview'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.web_progress, "field 'progressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        viewBack = view;
        // DebouncingOnClickListener passes a tap on to doClick, and all three views call the same
        // target.onClick(v), which has to tell them apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ota, "method 'onClick'");
        viewOta = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_home, "method 'onClick'");
        viewHome = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind()
    {
        TeslaChargingPileActivity target = this.target;
        // Clearing target first makes a repeated unbind throw rather than dereference views that
        // are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webview = null;
        target.progressBar = null;

        // Removing the listeners stops the anonymous listeners, which capture target, from keeping
        // the activity reachable through its views.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewOta.setOnClickListener(null);
        viewOta = null;
        viewHome.setOnClickListener(null);
        viewHome = null;
    }
}
