/*
 * Forwards a long click to the adapter's
 * _lambda$convert$0$CustomerServiceActivity$CustomServiceAdapter method, along with the image view
 * captured at construction, and returns whatever that method returns.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.ImageView;

public final class CustomServiceAdapterConvertLongClickListener implements View.OnLongClickListener {
    public final CustomerServiceActivity.CustomServiceAdapter adapter;
    public final ImageView imageView;

    public CustomServiceAdapterConvertLongClickListener(CustomerServiceActivity.CustomServiceAdapter customServiceAdapter, ImageView imageView) {
        this.adapter = customServiceAdapter;
        this.imageView = imageView;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Android treats a true result as a consumed long click, so whether a normal click also
        // fires depends on the adapter method's answer.
        return this.adapter._lambda$convert$0$CustomerServiceActivity$CustomServiceAdapter(this.imageView, view);
    }
}
