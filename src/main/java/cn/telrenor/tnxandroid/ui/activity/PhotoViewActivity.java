/*
 * Shows a full-screen pager of images whose URLs come in the "imgList" extra, starting at
 * "currentPosition", with an "n/total" counter. The "type" extra decides what bt_save does. It
 * either removes the current URL and returns the shortened list with result code 20020, or loads
 * the image with Glide and passes the bitmap to the adapter's saveImageToGallery. Tapping a page
 * opens a bottom dialog whose confirm does the same save after a storage-permission check.
 * initData uses the views that initView finds, so it must run after initView.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.ui.adapter.MyImageAdapter;
import cn.telrenor.tnxandroid.ui.dialog.BottomCommonDialog;
import cn.telrenor.tnxandroid.widget.PhotoViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cxz.baselibs.base.BaseMvpActivity;
import com.cxz.baselibs.mvp.BasePresenter;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * <b>ClassName:</b> PhotoViewActivity<br>
 * <b>Description:</b>大图显示<br>
 */

public class PhotoViewActivity extends BaseMvpActivity {

    public static final String TAG = "PhotoViewActivity";
    private PhotoViewPager mViewPager;
    private TextView mTvImageCount;
    private MyImageAdapter adapter;
    /**
     * Read from the intent in initData and dereferenced there, so a missing "imgList" extra fails
     * at that point.
     */
    private ArrayList<String> Urls;
    /**
     * Zero-based index of the page on screen. The page listener keeps it current, and the counter
     * shows it plus one.
     */
    private int currentPosition;
    /**
     * Set to true only when the "type" extra equals "can_delete". It switches bt_save from saving
     * to deleting and makes the back button return the list.
     */
    boolean flag = false;
    private ImageView ivSave;
    private View bitmap;
    private BottomCommonDialog bottomCommonDialog;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_photo_view;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        Urls = intent.getStringArrayListExtra("imgList");
        currentPosition = intent.getIntExtra("currentPosition", 0);
        adapter = new MyImageAdapter(Urls, this);
        // The limit equals the list size, so with 5 URLs up to 5 pages on each side stay built and
        // swiping never reloads an image.
        mViewPager.setOffscreenPageLimit(Urls.size());
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(currentPosition, false);
        // For example, currentPosition 2 with 5 URLs shows "3/5".
        mTvImageCount.setText((currentPosition + 1) + "/" + Urls.size());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
                mTvImageCount.setText((currentPosition + 1) + "/" + Urls.size());
            }
        });
        adapter.setOnClick(new MyImageAdapter.OnClick() {
            @Override
            public void onItemClick(View button) {
                // The dialog is built in onStart, so it exists by the time a page can be tapped.
                // The isDestroyed check avoids showing it on a window that is gone.
                bitmap = button;
                //判断是否已销毁
                if (!isDestroyed()) {
                    //展示dialog
                    bottomCommonDialog.showDialog();
                }
            }
        });
        // hasExtra is checked first so that getStringExtra does not return null before equals is
        // called on it.
        if (getIntent().hasExtra("type") && getIntent().getStringExtra("type").equals("can_delete")) {
            flag = true;
            ivSave.setImageResource(R.drawable.ic_photo_delete);
        }

    }

    @Override
    protected void initListener() {
        findViewById(R.id.bt_back).setOnClickListener(this::onBackClick);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Resets the immersion bar so this screen does not inherit status-bar settings applied
        // earlier.
        ImmersionBar.with(this)
                .reset()
                .init();
        mViewPager = findViewById(R.id.view_pager_photo);
        mTvImageCount = findViewById(R.id.tv_image_count);
        ivSave = findViewById(R.id.bt_save);

    }

    public void onBackClick(View view) {
        // Only delete mode sets a result. In save mode the caller receives no data from here.
        if (flag) {
            Intent intent = new Intent();
            intent.putExtra("reportList", Urls);
            setResult(20020, intent);
        }
        finish();
    }

    @OnClick(R.id.bt_save)
    public void onClick() {
        if (flag) {
            // The result is reset after every deletion, so the latest list is returned even if the
            // user then leaves by another route. When the last URL is removed, finish is
            // requested, but the adapter and counter updates below still run.
            Urls.remove(currentPosition);
            Intent intent = new Intent();
            intent.putExtra("reportList", Urls);
            setResult(20020, intent);
            if (Urls.size() == 0) {
                finish();
            }
            adapter.notifyDataSetChanged();
            mTvImageCount.setText((currentPosition + 1) + "/" + Urls.size());
        } else {

            // The Glide request is scoped to the application rather than this activity. The bitmap
            // reaches the adapter only once loading succeeds.
            Glide.with(App.getInstance())
                    .asBitmap()
                    .load(Urls.get(currentPosition))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            adapter.saveImageToGallery(resource);
                        }
                    });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        //保存图片dialog
        bottomCommonDialog = new BottomCommonDialog(this) {
            @Override
            public void sureClick() {
                //判断是否有存储卡写入权限
                if (EasyPermissions.hasPermissions(PhotoViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    //保存图片直接调adapter的保存方法
                    Glide.with(App.getInstance())
                            .asBitmap()
                            .load(Urls.get(currentPosition))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    adapter.saveImageToGallery(resource);
                                }
                            });
                } else {
                    // Without the permission only the request is made, with request code 1000, and
                    // the image is not saved during this tap.
                    EasyPermissions.requestPermissions(PhotoViewActivity.this, "请打开存储访问权限", 1000, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        };
        // The first button is labelled for saving and the second is hidden, so the dialog offers a
        // single action.
        bottomCommonDialog.setText1("保存");
        //隐藏按钮二
        bottomCommonDialog.setDeleteVisibility(View.GONE);

    }
}
