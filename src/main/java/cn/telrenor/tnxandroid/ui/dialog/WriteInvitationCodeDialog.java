/*
 * Shows a centered dialog of fixed size with a text field for an invitation code. Confirming
 * passes the trimmed, non-empty code to the abstract sureClick, while an empty entry shows a toast
 * and keeps the dialog open. The field is cleared after each accepted code, so reopening the same
 * instance starts blank, and setEditTextHint can replace the hint before the dialog is shown.
 */
package cn.telrenor.tnxandroid.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import cn.telrenor.tnxandroid.R;

public abstract class WriteInvitationCodeDialog {
    private Dialog dialog;
    private EditText editInvitation;
    private TextView cancel;
    private TextView sure;

    public WriteInvitationCodeDialog(Activity activity) {
        if (dialog == null) {
            getDialog(activity);
        }
    }

    private void getDialog(Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_write_invitation, null);


        dialog = new Dialog(activity, R.style.MyBaseDialog);
        // The content is 265 by 135 dp converted to pixels, so it keeps the same physical size
        // across screen densities.
        dialog.setContentView(view, new LayoutParams(dip2px(activity,265), dip2px(activity,135)));

        editInvitation = view.findViewById(R.id.edit_invitation_code);
        cancel = view.findViewById(R.id.tv_cancel);
        sure = view.findViewById(R.id.tv_sure);
        Window window = dialog.getWindow();

        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses without clearing the field, so typed text is still there if the
                // dialog is shown again.
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, input made only of spaces counts as empty and shows the
                // toast.
                if (!editInvitation.getText().toString().trim().equals("")){
                    // The dialog is dismissed before the callback, and the field is cleared only
                    // after sureClick returns, so the callback gets the code as its own string.
                    dialog.dismiss();
                    sureClick(editInvitation.getText().toString().trim());
                    editInvitation.setText("");

                }else {
                    Toast.makeText(activity, activity.getString(R.string.string_yjm_hint), Toast.LENGTH_LONG).show();
                }

            }
        });

    }


    public abstract void sureClick(String invitationCode);


    public   int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel: at density 2.75, 265 dp gives 728.75 + 0.5 = 729.25, which
        // truncates to 729.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }




    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setEditTextHint(String hint) {
        // Null or empty hints are ignored, which keeps the layout's hint.
        if (!TextUtils.isEmpty(hint)){
            editInvitation.setHint(hint);
        }
    }

    public void showDialog() {
        dialog.show();
    }

}
