package cn.telrenor.tnxandroid.widget;

import android.content.Context;
import android.widget.ImageView;

import cn.telrenor.tnxandroid.widget.roundedimageview.RoundedImageView;

import com.youth.banner.loader.ImageLoaderInterface;

/**
 * Banner image loader whose pages are RoundedImageViews; subclasses load the image into them.
 */
public abstract class ImageLoader implements ImageLoaderInterface<RoundedImageView> {

    @Override
    public RoundedImageView createImageView(Context context) {
        RoundedImageView imageView = new RoundedImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
