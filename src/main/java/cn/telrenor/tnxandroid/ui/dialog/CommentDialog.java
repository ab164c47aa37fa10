/*
 * Builds a bottom comment-entry dialog with a text box, a send button and an optional single
 * image, and hands the trimmed text to the abstract push method. Both constructors build the same
 * layout. The Fragment one gets the activity from the fragment and starts the photo album from the
 * fragment, so album results return to whichever host started it, with request code 1000. The
 * image slot has two states, kept in hasImg and url. Tapping it with no image opens the album or
 * asks for permissions, and tapping it with an image clears it. setImageRes fills the slot, and
 * sending or clearing resets it.
 */
package cn.telrenor.tnxandroid.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.widget.GlideEngine;

import com.cxz.baselibs.utils.ToastUtils;
import com.huantansheng.easyphotos.EasyPhotos;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class CommentDialog {
    private Dialog dialog;
    private EditText edComment;
    private TextView tvPush;
    private ConstraintLayout constLayout;
    private ImageView delete;
    private ImageView select;
    private Activity activity;
    public String nickName;
    public int position = -1;
    /**
     * Serves as both the album request code and the permission request code, so the host's result
     * handlers see 1000 for both.
     */
    private static final int RESQUEST_IMAGE = 1000;
    /**
     * Address of the chosen image; an empty string means no image, which showAddImage and getUrl
     * rely on.
     */
    private String url = "";
    private boolean hasImg = false;

    public CommentDialog(Activity activity) {
        this.activity = activity;
        if (dialog == null) {
            getDialog(activity);
        }
    }

    public CommentDialog(Fragment fragment){
        if (dialog == null) {
            getDialog(fragment);
        }
    }
    private void getDialog(Activity activity) {
        //获取布局资源
        View v = activity.getLayoutInflater().inflate(R.layout.dialog_comment, null);
        //生成自己定义的dialog
        dialog = new Dialog(activity, R.style.MyBaseDialog);
        //把自己定义的布局加载到这个dialog去 ，并设置dialog窗口大小尺寸
        dialog.setContentView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = dialog.getWindow();
        edComment = v.findViewById(R.id.edit_comment);
        tvPush = v.findViewById(R.id.tv_push);
        constLayout = v.findViewById(R.id.const_layout);
        delete = v.findViewById(R.id.img_delete);
        select = v.findViewById(R.id.select_img);
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.BOTTOM);
            // Requests that the soft keyboard be visible whenever the dialog window gains focus.
            lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
            window.setAttributes(lp);
        }

        constLayout.setOnClickListener(view -> {
            if (!hasImg) {
                // The album needs both camera and storage permission. If either is missing, the
                // permission request is made instead and this tap does not open the album.
                if (EasyPermissions.hasPermissions(activity, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Opens the photo album limited to one pick with the puzzle menu off. The pick
                    // returns through the activity's result callback with code 1000, not to this
                    // class.
                    EasyPhotos.createAlbum(activity, true, false, GlideEngine.getInstance())
                            .setFileProviderAuthority("cn.telrenor.tnxandroid.fileprovider")
                            .setCount(1)
                            .setPuzzleMenu(false)
                            .start(RESQUEST_IMAGE);
                } else {
                    EasyPermissions.requestPermissions(activity,
                            "请打开拍照和读取照片权限",
                            RESQUEST_IMAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            } else {
                // When an image is already attached, the same tap removes it and restores the
                // placeholder instead of opening the album.
                url = "";
                hasImg = false;
                select.setImageResource(R.drawable.ic_select_img);
                delete.setVisibility(View.GONE);
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        // Focus and an implicit keyboard request are made while the dialog is being built, before
        // it is shown.
        edComment.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edComment, InputMethodManager.SHOW_IMPLICIT);
        tvPush.setOnClickListener((View view) -> {
            // Input that is empty after trimming only shows a toast. Otherwise push gets the
            // trimmed text before the dialog closes, and the box and any image are reset so the
            // next open starts blank.
            String content = edComment.getText().toString().trim();
            if (!content.isEmpty()) {
                push(content);
                dismissDialog();
                edComment.setText("");
                if (hasImg){
                    url = "";
                    hasImg = false;
                    select.setImageResource(R.drawable.ic_select_img);
                    delete.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(activity, "请先输入评论", Toast.LENGTH_LONG).show();
            }
        });
    }
    private void getDialog(Fragment fragment) {
        //获取布局资源
        View v = fragment.getActivity().getLayoutInflater().inflate(R.layout.dialog_comment, null);
        //生成自己定义的dialog
        dialog = new Dialog(fragment.getActivity(), R.style.MyBaseDialog);
        //把自己定义的布局加载到这个dialog去 ，并设置dialog窗口大小尺寸
        dialog.setContentView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = dialog.getWindow();
        edComment = v.findViewById(R.id.edit_comment);
        tvPush = v.findViewById(R.id.tv_push);
        constLayout = v.findViewById(R.id.const_layout);
        delete = v.findViewById(R.id.img_delete);
        select = v.findViewById(R.id.select_img);
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.BOTTOM);
            lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
            window.setAttributes(lp);
        }

        constLayout.setOnClickListener(view -> {
            if (!hasImg) {
                // Same flow as the activity version, except the album is started from the fragment
                // so its result is delivered to the fragment.
                if (EasyPermissions.hasPermissions(fragment.getActivity(), Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    EasyPhotos.createAlbum(fragment, true, false, GlideEngine.getInstance())
                            .setFileProviderAuthority("cn.telrenor.tnxandroid.fileprovider")
                            .setCount(1)
                            .setPuzzleMenu(false)
                            .start(RESQUEST_IMAGE);
                } else {
                    EasyPermissions.requestPermissions(fragment.getActivity(),
                            "请打开拍照和读取照片权限",
                            RESQUEST_IMAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            } else {
                url = "";
                hasImg = false;
                select.setImageResource(R.drawable.ic_select_img);
                delete.setVisibility(View.GONE);
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        edComment.requestFocus();
        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edComment, InputMethodManager.SHOW_IMPLICIT);
        tvPush.setOnClickListener((View view) -> {
            String content = edComment.getText().toString().trim();
            if (!content.isEmpty()) {
                push(content);
                dismissDialog();
                // Clears with null here and with "" in the activity path; both leave the box
                // empty.
                edComment.setText(null);
                if (hasImg) {
                    url = "";
                    hasImg = false;
                    select.setImageResource(R.drawable.ic_select_img);
                    delete.setVisibility(View.GONE);
                }
            } else {
                // Empty input is reported through ToastUtils here rather than Toast.
                ToastUtils.show("请先输入评论");
            }
        });
    }

    public abstract void push(String text);

    public void setHint(String str) {
        edComment.setHint(str);
    }


    public void showDialog() {
        dialog.show();
    }

    /**
     * Shows the picked image from uri and stores url as its address. This is what marks the slot
     * as holding an image for the next tap or send.
     */
    public void setImageRes(Uri uri, String url) {
        select.setImageURI(uri);
        delete.setVisibility(View.VISIBLE);
        hasImg = true;
        this.url = url;
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Reveals the image slot, showing the delete marker only when a url is already stored, for
     * example after setImageRes.
     */
    public void showAddImage() {
        constLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(url)){
            delete.setVisibility(View.VISIBLE);
        }
        else {
            delete.setVisibility(View.GONE);
        }
        select.setVisibility(View.VISIBLE);
    }
}
