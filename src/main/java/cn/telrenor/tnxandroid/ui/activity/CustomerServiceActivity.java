/*
 * Shows a list of customer-service QR codes fetched from the server and lets the user long-press
 * one to save it to the device gallery. initData wires the RecyclerView to an adapter that shares
 * the list field, builds the popup once, then starts the request whose success callback appends to
 * that list and refreshes the adapter. For each QR image the adapter reports touches first, which
 * store the raw screen position in x and y. It then reports the long press, which stores the
 * pressed view in qrImg and opens the popup at that position. The popup's save button draws qrImg
 * into a bitmap and writes it as a PNG into the public DCIM directory.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.model.bean.CustomerServiceBean;
import cn.telrenor.tnxandroid.http.api.Api;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cxz.baselibs.base.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CustomerServiceActivity extends BaseActivity {

    @BindView(R.id.service_recycler)
    RecyclerView serviceRecycler;

    /**
     * The activity owns this list and hands the same reference to the adapter, so appending here
     * and then notifying the adapter is how fetched items reach the screen. It starts empty, so no
     * rows show until the request succeeds.
     */
    private ArrayList<CustomerServiceBean.ResultsBean> list = new ArrayList<>();

    private CustomServiceAdapter customServiceAdapter;

    private PopupWindow popupWindow;
    /**
     * Set on each long press to the pressed image and read by the save button, so it stays null
     * until the first long press.
     */
    ImageView qrImg;
    /**
     * Raw screen coordinates of the latest touch on a QR image. onTouchClick writes them and
     * onItemClick uses them as the popup position.
     */
    int x;
    int y;
    CardView cardView;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected void initData() {
        cardView = findViewById(R.id.card_view);

        customServiceAdapter = new CustomServiceAdapter(R.layout.item_customer_service, list);
        serviceRecycler.setLayoutManager(new LinearLayoutManager(CustomerServiceActivity.this));
        serviceRecycler.setAdapter(customServiceAdapter);
        // The popup must exist before any long press, because onItemClick calls showAtLocation on
        // it directly.
        initPopupWindow();
        getServiceQr();
        // Touch events come before the long-press callback, so by the time onItemClick runs, x and
        // y already hold the press point. A press at raw (300, 800) puts the popup's top-left
        // corner at (300, 800).
        customServiceAdapter.setOnClick(new CustomServiceAdapter.OnClick() {
            @Override
            public void onItemClick(View view) {
                qrImg = ((ImageView) view);
                popupWindow.showAtLocation(view, Gravity.START | Gravity.TOP, x, y);
            }

            @Override
            public void onTouchClick(View view, MotionEvent event) {
                x = (int) event.getRawX();
                y = (int) event.getRawY();
            }
        });
    }

    private void getServiceQr() {
        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/customservice", null, new AbstractNetWorkCallback<CustomerServiceBean>() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(CustomerServiceBean data) {
                // Results are appended to whatever the list already holds. The empty onError
                // leaves the list as it was when the request fails.
                list.addAll(data.getResults());
                customServiceAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.bt_back).setOnClickListener(view -> finish());

    }

    @Override
    protected void initListener() {
        findViewById(R.id.bt_jump).setOnClickListener(view -> {
            Intent intent = new Intent(this, CommonWebViewActivity.class);
            intent.putExtra("load_url", "https://appservice.example/faq/");
            startActivity(intent);
        });
    }

    /**
     * Loads each result's QR code URL into the item's qr_img view and forwards that view's touches
     * and long presses to the one OnClick listener. The activity must set that listener before
     * items are touched, because both handlers call it without a null check.
     */
    static class CustomServiceAdapter extends BaseQuickAdapter<CustomerServiceBean.ResultsBean, BaseViewHolder> {

        public OnClick onClick;

        public CustomServiceAdapter(int layoutResId, List<CustomerServiceBean.ResultsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CustomerServiceBean.ResultsBean item) {
            ImageView viewById = helper.getView(R.id.qr_img);
            // The bundled placeholder image shows until the network image arrives, so each row
            // displays something even while loading or offline.
            Glide.with(getContext()).load(item.getQrcode()).placeholder(R.mipmap.img_qr_kefu).into(viewById);
            viewById.setOnLongClickListener(v -> {
                onClick.onItemClick(viewById);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            });

            // Records the touch position so the popup can be shown there
            viewById.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    onClick.onTouchClick(v,event);
                    // Returning false leaves the touch unconsumed, so the view still detects the
                    // long press this same touch sequence may become.
                    return false;
                }
            });
        }

        public void setOnClick(OnClick onClick) {
            this.onClick = onClick;
        }

        public interface OnClick {
            void onItemClick(View view);
            void onTouchClick(View view, MotionEvent event);
        }
    }

    public void initPopupWindow() {
        popupWindow = new PopupWindow(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Outside-touchable and focusable, together with the transparent background drawable set
        // below, let a tap outside the popup or the back key close it.
        popupWindow.setOutsideTouchable(true);
        View contentView = LayoutInflater.from(this).inflate(R.layout.popu_window_view_kefu, null);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(FrameLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);
        View btSave = contentView.findViewById(R.id.bt_save);
        btSave.setOnClickListener(view -> {
            // When permission is already granted, the pressed image is saved and the popup closed.
            // Otherwise only the permission is requested and the popup stays open, so the user
            // must tap save again after granting.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                viewSaveToImage(qrImg);
                popupWindow.dismiss();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1020);
            }
        });
    }

    /**
     * Turns on the view's drawing cache with a transparent background, captures the view through
     * loadBitmapFromView, saves the bitmap, then frees the cache.
     */
    private void viewSaveToImage(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        Bitmap bitmap = loadBitmapFromView(view);
        saveImageToGallery(bitmap);
        view.destroyDrawingCache();
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap the size of its current width and height, so a
     * 400 x 400 view gives a 400 x 400 bitmap. The view must already be laid out, because
     * createBitmap throws on a zero width or height.
     */
    private Bitmap loadBitmapFromView(View view) {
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
     * Writes the bitmap as a PNG into DCIM, named after the current time in milliseconds, then
     * registers it with the media store. It returns without output when external storage is not
     * mounted or the file write fails.
     */
    public void saveImageToGallery(Bitmap bmp) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsoluteFile();
        if (!appDir.exists()) {
            // mkdir creates only the last directory level, and its result is not checked.
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".png";
        File file = new File(appDir, fileName);
        try {
            // The inner finally closes the stream even when compress or flush throws. Either
            // failure then lands in a catch below that returns before the gallery steps.
            FileOutputStream fos = new FileOutputStream(file);
            try {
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
            // insertImage adds the saved file to the media store. Its FileNotFoundException is
            // only logged, so the scan broadcast and the toast still follow.
            MediaStore.Images.Media.insertImage(getApplication().getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Asks the media scanner to index the written file itself, so it appears in gallery apps.
        getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        Toast.makeText(this, "保存成功", Toast.LENGTH_LONG).show();
    }
}
