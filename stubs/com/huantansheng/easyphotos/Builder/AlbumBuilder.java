// Stand-in for EasyPhotos' AlbumBuilder (not served): collects the album settings and starts the picker for a result.
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

public class AlbumBuilder {

    private final Activity activity;
    private final Fragment fragment;
    private final boolean showCamera;
    private String fileProviderAuthority;
    private boolean video;
    private int videoMaxSecond = Integer.MAX_VALUE;
    private boolean singleType;
    private int videoCount = 1;
    private int count = 1;

    public AlbumBuilder(Activity activity, Fragment fragment, boolean showCamera) {
        this.activity = activity;
        this.fragment = fragment;
        this.showCamera = showCamera;
    }

    /** The FileProvider the camera writes its picture through. */
    public AlbumBuilder setFileProviderAuthority(String authority) {
        this.fileProviderAuthority = authority;
        return this;
    }

    public AlbumBuilder setVideo(boolean video) {
        this.video = video;
        return this;
    }

    public AlbumBuilder setVideoMaxSecond(int seconds) {
        this.videoMaxSecond = seconds;
        return this;
    }

    /** With singleType, a pick is either up to videoCount videos or up to pictureCount pictures. */
    public AlbumBuilder complexSelector(boolean singleType, int videoCount, int pictureCount) {
        this.singleType = singleType;
        this.videoCount = videoCount;
        this.count = pictureCount;
        return this;
    }

    public AlbumBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    /** Android's picker offers no puzzle, so there is nothing to switch. */
    public AlbumBuilder setPuzzleMenu(boolean show) {
        return this;
    }

    public void start(int requestCode) {
        Context context = activity != null ? activity : fragment.requireContext();
        Intent intent = new Intent(context, EasyPhotosActivity.class)
                .putExtra(EasyPhotosActivity.EXTRA_CAMERA, showCamera)
                .putExtra(EasyPhotosActivity.EXTRA_AUTHORITY, fileProviderAuthority)
                .putExtra(EasyPhotosActivity.EXTRA_VIDEO, video)
                .putExtra(EasyPhotosActivity.EXTRA_VIDEO_MAX_SECOND, videoMaxSecond)
                .putExtra(EasyPhotosActivity.EXTRA_SINGLE_TYPE, singleType)
                .putExtra(EasyPhotosActivity.EXTRA_VIDEO_COUNT, videoCount)
                .putExtra(EasyPhotosActivity.EXTRA_COUNT, count);
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
