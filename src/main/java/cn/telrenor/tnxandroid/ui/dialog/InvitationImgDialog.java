/*
 * Builds a centered dialog that shows a user's referral code as a barcode, a QR code, text and
 * profile images, and lets the user open the referral page, copy the code or save a picture of it
 * to the gallery. Both constructors call getDialog at once, which reads the bean right away, so
 * only a bean passed at construction fills the views. The layout holds two copies of the content:
 * the visible card and a second version in v2_const. The save handler shows v2_const only while
 * viewSaveToImage renders it to a bitmap, and saveImageToGallery writes that bitmap out.
 * showDialog and dismissDialog act on the single Dialog created here.
 */
package cn.telrenor.tnxandroid.ui.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.mvp.model.bean.InviteImgDialogBean;
import cn.telrenor.tnxandroid.utils.CodeUtils;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.widget.roundedimageview.RoundedImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class InvitationImgDialog {
    private ImageView barCode, imgCopy, imgUserCar, imageView2, imgUserCarV2,qrImgBgV2;
    private TextView buy, save, tvUserTag, tvUserTagV2,carName;
    private TextView tvInvitation, tvInvitationV2;
    private ConstraintLayout invitationImg,v2_const;
    private RoundedImageView userImg, imgUserIconV2;
    private RelativeLayout relative;
    private Dialog dialog;
    /**
     * Kept for the save path, which needs it for the content resolver, the scan broadcast and the
     * toast.
     */
    private Activity activity;
    /**
     * Read once by getDialog to fill the views, and read again by the buy listener on each tap.
     */
    private InviteImgDialogBean imgDialogBean;

    public InvitationImgDialog(Activity activity) {
        this.activity = activity;
        // dialog is always null at this point in a new instance, so the layout is built during
        // construction.
        if (dialog == null) {
            getDialog(activity);
        }
    }

    public InvitationImgDialog(Activity activity,InviteImgDialogBean imgDialogBean) {
        this.activity = activity;
        this.imgDialogBean = imgDialogBean;
        if (dialog == null) {
            getDialog(activity);
        }
    }

    /**
     * Inflates the layout, wires the buttons and the tap-outside dismissal, then copies the bean
     * into both the card views and the v2 views; every call on imgDialogBean here expects it to be
     * non-null.
     */
    private void getDialog(Activity activity) {
        @SuppressLint("InflateParams")
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_invitation_img, null);
        dialog = new Dialog(activity, R.style.MyBaseDialog);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        buy = view.findViewById(R.id.tv_gf_buy);
        save = view.findViewById(R.id.tv_save_img);
        barCode = view.findViewById(R.id.img_bar_code);
        invitationImg = view.findViewById(R.id.invitation_img);
        imageView2 = view.findViewById(R.id.imageView2);
        imgCopy = view.findViewById(R.id.img_copy);
        tvInvitation = view.findViewById(R.id.tv_invitation);
        tvUserTag = view.findViewById(R.id.tv_user_tag);
        userImg = view.findViewById(R.id.user_img);
        imgUserCar = view.findViewById(R.id.img_user_car);

        imgUserIconV2 = view.findViewById(R.id.img_user_icon_v2);
        imgUserCarV2 = view.findViewById(R.id.img_user_car_v2);
        tvUserTagV2 = view.findViewById(R.id.tv_user_tag_v2);
        qrImgBgV2 = view.findViewById(R.id.qr_img_bg_v2);
        tvInvitationV2 = view.findViewById(R.id.tv_invitation_v2);
        v2_const = view.findViewById(R.id.v2_const);
        relative = view.findViewById(R.id.relative);
        carName = view.findViewById(R.id.tv_car_dis_name_v2);


        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            window.setAttributes(params);
        }
        // Opens the page for the current code through a browser chooser, but only when some
        // activity can handle the view intent; the dialog closes whether or not anything opened.
        buy.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse("https://www.tesla.cn/referral/" + imgDialogBean.getReferral_code());
            intent.setData(content_url);
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                intent.resolveActivity(activity.getPackageManager());
                activity.startActivity(Intent.createChooser(intent, "请选择浏览器"));
            }
            dismissDialog();
        });

        imgCopy.setOnClickListener(v -> {
            // Copies the code as it is displayed, trimmed, rather than reading it from the bean.
            String s = tvInvitation.getText().toString().trim();
            Utils.copyToClipboard(s, activity);
        });
        save.setOnClickListener(v -> {
            // Saving needs write access to shared storage. Without it, permission is requested
            // with code 1020 and the result goes to the activity's permission callback, and
            // nothing here retries the save, so the user taps save again once access is granted.
            int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                // The v2 card is made visible only for the draw and hidden right after it, so it
                // does not stay on screen; the render uses whatever width and height the view
                // currently has.
                v2_const.setVisibility(View.VISIBLE);
                viewSaveToImage(v2_const);
                dismissDialog();
                v2_const.setVisibility(View.GONE);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1020);
            }
        });

        // Codes are generated only for a non-empty referral code; otherwise both code images keep
        // what the layout sets. The QR code encodes the page address with a trailing slash, while
        // the buy button opens it without one.
        if (!TextUtils.isEmpty(imgDialogBean.getReferral_code())) {
            Bitmap bitmap = CodeUtils.createBarcode(imgDialogBean.getReferral_code(), barCode);
            Bitmap bitmap1 = CodeUtils.createQrcode("https://www.tesla.cn/referral/" + imgDialogBean.getReferral_code() + "/");
            barCode.setImageBitmap(bitmap);
            qrImgBgV2.setImageBitmap(bitmap1);
        }

        carName.setText(imgDialogBean.getCar_name());
        // Both avatar views fall back to the default user icon when loading the header image
        // fails.
        Glide.with(activity).load(imgDialogBean.getUser_header()).error(R.mipmap.user_icon).into(userImg);
        Glide.with(activity).load(imgDialogBean.getUser_header()).error(R.mipmap.user_icon).into(imgUserIconV2);
        // Car images load only for a non-empty URL and show a placeholder while loading; with no
        // URL the views keep their layout default.
        if (!TextUtils.isEmpty(imgDialogBean.getUser_car())) {
            Glide.with(activity).load(imgDialogBean.getUser_car()).placeholder(R.mipmap.unknow).into(imgUserCar);
            Glide.with(activity).load(imgDialogBean.getUser_car()).placeholder(R.mipmap.unknow).into(imgUserCarV2);
        }

        // The tag line names the user when a name is present and uses generic wording otherwise;
        // both layouts always get the same text.
        if (!TextUtils.isEmpty(imgDialogBean.getUser_name())) {
            String s = "使用该引荐码购买Tesla，您和" + imgDialogBean.getUser_name() + "均可获赠";
            tvUserTag.setText(s);
            tvUserTagV2.setText(s);
        } else {
            tvUserTag.setText("使用该引荐码购买Tesla，您和该用户均可获赠");
            tvUserTagV2.setText("使用该引荐码购买Tesla，您和该用户均可获赠");
        }
        // String.valueOf turns a null code into the text null.
        tvInvitation.setText(String.valueOf(imgDialogBean.getReferral_code()));
        tvInvitationV2.setText(String.valueOf(imgDialogBean.getReferral_code()));

        // Tapping the surrounding area closes the dialog.
        relative.setOnClickListener(v -> dismissDialog());
        // 拦截内容区域的点击，避免触发外层关闭
        invitationImg.setOnClickListener(v -> {

        });

    }


    /**
     * 将view绘制为Bitmap
     */
    private Bitmap loadBitmapFromView(View view) {
        // Draws the view at its current size into a new ARGB bitmap. Bitmap.createBitmap throws if
        // either size is zero, so the view must already be laid out. layout(0, 0, w, h) places the
        // view at the origin so drawing starts at the bitmap's top-left corner.
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.TRANSPARENT);
        view.layout(0, 0, w, h);
        view.draw(c);
        return bmp;
    }


    /**
     * view 转换成图片保存
     */
    private void viewSaveToImage(View v) {
        // Drawing-cache settings are applied around the render and the cache is released
        // afterwards; the bitmap itself comes from loadBitmapFromView.
        v.setDrawingCacheEnabled(true);
        v.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        v.setDrawingCacheBackgroundColor(Color.TRANSPARENT);// 自定义背景色
        saveImageToGallery(loadBitmapFromView(v));
        v.destroyDrawingCache();
    }


    public void showDialog() {
        dialog.show();
    }

    /**
     * 将dp值转换为px
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * 保存图片到系统相册
     */
    public void saveImageToGallery(Bitmap bmp) {
        //判断SD卡是否已挂载
        String storageState = Environment.getExternalStorageState();
        // Nothing is written and no message appears unless shared storage is mounted.
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            // Files go straight into the public DCIM folder, and mkdir creates that folder if it
            // is absent.
            File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            String storePath = storageDir.getAbsolutePath();
            File appDir = new File(storePath);
            if (!appDir.exists()) {
                appDir.mkdir();
            }
            // A millisecond timestamp name keeps successive saves from overwriting each other,
            // unless two saves happen in the same millisecond.
            String fileName = System.currentTimeMillis() + ".png";
            File file = new File(appDir, fileName);
            try {
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    // PNG is lossless, so the quality value 100 has no effect; the finally block
                    // closes the stream even if compress or flush throws.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            try {
                // Also inserts a copy into the media store; a failure here is only logged, and the
                // scan broadcast and toast still follow.
                MediaStore.Images.Media.insertImage(activity.getApplication().getContentResolver(),
                        file.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Asks the media scanner to index the written file so it appears in gallery apps.
            activity.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            Toast.makeText(activity, "保存成功", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Replaces the bean without refreshing the views; only the buy listener sees the new value,
     * because it reads the field at tap time.
     */
    public void setImgDialogBean(InviteImgDialogBean imgDialogBean) {
        this.imgDialogBean = imgDialogBean;
    }

    public abstract void sureClick();
}
