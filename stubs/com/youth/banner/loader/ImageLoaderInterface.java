// Stand-in for Banner 1.4's ImageLoaderInterface (not served): makes the view of a page and shows an image in it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T view);

    T createImageView(Context context);
}
