/*
 * Connects QRActivity's single QR reader view. The constructor finds qrdecoderview under the
 * window's decor view, or under a given root, and stores it in the activity's field. unbind clears
 * that field and the target, and a second unbind throws IllegalStateException.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

public class QRActivity_ViewBinding implements Unbinder {
    private QRActivity target;

    public QRActivity_ViewBinding(QRActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public QRActivity_ViewBinding(QRActivity target, View source) {
        this.target = target;

        target.qrCodeReaderView = Utils.findRequiredViewAsType(source, R.id.qrdecoderview, "field 'qrCodeReaderView'", QRCodeReaderView.class);
    }

    @Override
    public void unbind() {
        QRActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.qrCodeReaderView = null;
    }
}
