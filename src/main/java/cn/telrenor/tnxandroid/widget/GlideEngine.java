package cn.telrenor.tnxandroid.widget;

import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * The image engine handed to the photo picker.
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine getInstance() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }
}
