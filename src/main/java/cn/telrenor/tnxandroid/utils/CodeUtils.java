/*
 * Turns text into black-and-white bitmaps with zxing. Each public method picks a format and size
 * and passes them to encode. encode asks MultiFormatWriter for a BitMatrix and copies each cell
 * into an ARGB_8888 pixel array, one pixel per cell. Barcodes take their size from the target
 * ImageView; QR codes are always QR_SIZE square.
 */
package cn.telrenor.tnxandroid.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/**
 * Barcode and QR code images made with zxing core.
 */
public class CodeUtils {

    private static final int QR_SIZE = 400;

    /**
     * A CODE_128 barcode sized to the image view (its laid-out size, else its layout size, else
     * 600x200).
     */
    public static Bitmap createBarcode(String content, ImageView target) {
        int width = target.getWidth();
        int height = target.getHeight();
        // getWidth and getHeight are 0 before layout, and layout params may hold MATCH_PARENT (-1)
        // or WRAP_CONTENT (-2), which the next check also treats as having no size.
        if ((width <= 0 || height <= 0) && target.getLayoutParams() != null) {
            width = target.getLayoutParams().width;
            height = target.getLayoutParams().height;
        }
        if (width <= 0 || height <= 0) {
            width = 600;
            height = 200;
        }
        // The ImageView only supplies the size; the bitmap is returned to the caller, not set on
        // the view.
        return encode(content, BarcodeFormat.CODE_128, width, height);
    }

    public static Bitmap createQrcode(String content) {
        return encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
    }

    /**
     * Null when zxing can't encode the content.
     */
    private static Bitmap encode(String content, BarcodeFormat format, int width, int height) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        // The matrix's own size is used rather than width and height, since zxing can return a
        // larger matrix than requested when the code needs more room.
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Row-major: cell (x, y) goes to index y * width + x, so in a 400-wide matrix cell
                // (3, 2) lands at 803.
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, matrix.getWidth(), 0, 0, matrix.getWidth(), matrix.getHeight());
        return bitmap;
    }
}
