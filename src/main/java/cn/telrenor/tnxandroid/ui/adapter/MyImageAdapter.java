/*
 * Pages through a list of image URLs in a ViewPager, one zoomable PhotoView per page loaded with
 * Glide. A tap finishes the host activity, and a long press hands the pressed view to the
 * registered OnClick listener. The save methods render a view into a bitmap, write it as a PNG
 * under the public DCIM directory, register it with the media store, broadcast a scan request and
 * show a toast.
 */
package cn.telrenor.tnxandroid.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.cxz.baselibs.utils.MyLog;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyImageAdapter extends PagerAdapter {


    public static final String TAG = "MyImageAdapter";

    private List<String> imageUrls;
    private Activity activity;
    /**
     * Set once a tap has finished the activity, after which long presses are no longer forwarded.
     */
    private boolean isFinish = false;
    /**
     * Receives the pressed PhotoView on long press; assigned through setOnClick.
     */
    public OnClick onClick;


    public interface OnClick {
        void onItemClick(View view);
    }


    private ArrayList<PhotoView> photoViewList = new ArrayList<>();

    public MyImageAdapter(List<String> imageUrls, Activity activity) {
        this.imageUrls = imageUrls;
        this.activity = activity;
    }

    //这个方法用来实例化页卡
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The PhotoView itself is the page key: isViewFromObject compares it by identity and
        // destroyItem removes it from the container.
        final String imageUrl = imageUrls.get(position);
        PhotoView photoView = new PhotoView(activity);
        Glide.with(activity).load(imageUrl).into(photoView);
        container.addView(photoView);

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.d(TAG, "onClick: ");
                isFinish = true;
                activity.finish();
            }
        });

        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the tap listener that would finish
                // the activity does not also run.
                if (MyImageAdapter.this.activity != null && !isFinish) {
                    onClick.onItemClick(photoView);
                }
                return true;
            }
        });


        return photoView;
    }

    //这个方法用来判断是否由对象生成界面
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    //这个方法用来销毁页卡
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageUrls != null ? imageUrls.size() : 0;
    }

    // 始终返回POSITION_NONE，刷新时重建所有页卡
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * 把指定控件转换成图片
     *
     * @param view 待转换成图片的view控件
     * @return 返回转换成的图片
     */
    private Bitmap loadBitmapFromView(View view) {
        // 获取view控件的宽和高
        int w = view.getWidth();
        // The view must already be laid out, since Bitmap.createBitmap rejects a width or height
        // of 0.
        int h = view.getHeight();
        // 创建一个bitmap
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // 为这个bitmap创建一个画布，并利用这个画布canvas将view的内容画到这个bitmap上
        Canvas c = new Canvas(bmp);
        // 设置背景颜色为透明
        c.drawColor(Color.TRANSPARENT);
        // 让这个view活动到指定的大小
        view.layout(0, 0, w, h);
        // 把view上的内容绘制到bitmap上
        view.draw(c);
        return bmp;
    }

    /**
     * 保存bitmap到本地
     *
     * @param bmp 要保存的图片
     */
    public void saveImageToGallery(Bitmap bmp) {

        //sd卡是否可用
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Returns without saving or showing any message when external storage is not mounted.
            return;
        }

        // 首先保存图片
        File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsoluteFile();

        if (!appDir.exists()) {
            appDir.mkdir();
        }

        // The file name is the current time in milliseconds plus ".png", so two saves within the
        // same millisecond target the same file.
        String fileName = System.currentTimeMillis() + ".png";

        File file = new File(appDir, fileName);
        try {
            // The inner finally closes the stream even if compressing or flushing throws; either
            // exception is logged and ends the method before the media store steps.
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

        // 其次把文件插入到系统图库
        try {
            // A FileNotFoundException here is only logged, so the scan broadcast and the success
            // toast still follow.
            MediaStore.Images.Media.insertImage(activity.getApplication().getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // 最后通知图库更新
        activity.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        Toast.makeText(activity, "保存成功", Toast.LENGTH_LONG).show();

    }

    /**
     * 将photoView保存图片
     *
     * @param v 要保存的控件
     */
    public void savePhotoView(View v) {
        // Delegates to viewSaveToImage.
        viewSaveToImage(v);
    }


    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    /**
     * view生成bitmap并保存到本地
     *
     * @param view 要保存的控件
     */
    public void viewSaveToImage(View view) {
        //设置缓存
        view.setDrawingCacheEnabled(true);
        // The drawing cache is enabled around the render and destroyed afterwards; the bitmap
        // itself comes from loadBitmapFromView drawing the view onto a new canvas.
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH); // 设置缓存的清晰度
        view.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        // 加载bitmap
        Bitmap bmp = loadBitmapFromView(view);
        // 保存方法
        saveImageToGallery(bmp);
        //释放空间
        view.destroyDrawingCache();
    }
}
