/*
 * Connects UnRegisterAccountActivity to its layout. It fills the timeIcon, tvUnregisterState and
 * linearContent fields and sends taps on the unregister button to the activity's no-argument
 * onClick. unbind nulls those fields, detaches the listener and may run only once; a second call
 * throws.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

public class UnRegisterAccountActivity_ViewBinding implements Unbinder
{
    private UnRegisterAccountActivity target;

    /**
     * Kept only so unbind can remove the click listener.
     */
    private View viewUnregister;

    public UnRegisterAccountActivity_ViewBinding(UnRegisterAccountActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public UnRegisterAccountActivity_ViewBinding(final UnRegisterAccountActivity target, View source)
    {
        this.target = target;

        View view;
        target.timeIcon = Utils.findRequiredViewAsType(source, R.id.time_icon, "field 'timeIcon'", ImageView.class);
        target.tvUnregisterState = Utils.findRequiredViewAsType(source, R.id.tv_unregister_state, "field 'tvUnregisterState'", TextView.class);
        target.linearContent = Utils.findRequiredViewAsType(source, R.id.linear_conent, "field 'linearContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_unregister, "method 'onClick'");
        viewUnregister = view;
        // The debouncing listener forwards to onClick(), which opens the confirmation dialog, so
        // quick repeat taps do not open it more than once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind()
    {
        UnRegisterAccountActivity target = this.target;
        // Clearing target first makes a second unbind fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timeIcon = null;
        target.tvUnregisterState = null;
        target.linearContent = null;

        viewUnregister.setOnClickListener(null);
        viewUnregister = null;
    }
}
