// Stand-in for the device's PDF engine (pdfium behind PdfRenderer, which Robolectric lacks): reads
// a PDF's pages and their sizes, and renders a page plainly, its text lines in black on the page.
package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.RenderParams;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unlike the platform's renderer, which draws the given page's own content through the clip and
 * transform, this stub ignores page, clip, transform, params and forms, and paints every text line
 * found anywhere in the file onto each page.
 */
@Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false, minSdk = 35)
public class ShadowPdfProcessor {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page\\b[^>]*?/MediaBox\\s*\\[\\s*([\\d.]+)\\s+([\\d.]+)\\s+([\\d.]+)\\s+([\\d.]+)");
    private static final Pattern TEXT = Pattern.compile("\\(([^)]*)\\)\\s*Tj");
    private final List<int[]> sizes = new ArrayList<>();
    private final List<String> lines = new ArrayList<>();

    @Implementation
    protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(input.getFileDescriptor())) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        }
        String pdf = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        if (!pdf.startsWith("%PDF")) throw new IOException("file not in PDF format or corrupted");
        Matcher page = PAGE.matcher(pdf);
        while (page.find()) {
            sizes.add(new int[]{(int) (Double.parseDouble(page.group(3)) - Double.parseDouble(page.group(1))),
                    (int) (Double.parseDouble(page.group(4)) - Double.parseDouble(page.group(2)))});
        }
        Matcher text = TEXT.matcher(pdf);
        while (text.find()) lines.add(text.group(1));
    }

    @Implementation
    protected int getNumPages() {
        return sizes.size();
    }

    @Implementation
    protected int getPageWidth(int page) {
        return sizes.get(page)[0];
    }

    @Implementation
    protected int getPageHeight(int page) {
        return sizes.get(page)[1];
    }

    @Implementation
    protected void retainPage(int page) {
    }

    @Implementation
    protected void releasePage(int page) {
    }

    @Implementation
    protected void renderPage(int page, Bitmap bitmap, Rect clip, Matrix transform, RenderParams params, boolean forms) {
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(bitmap.getWidth() / 36f);
        float y = bitmap.getHeight() / 14f;
        for (String line : lines) {
            canvas.drawText(line, bitmap.getWidth() / 10f, y, paint);
            y += paint.getTextSize() * 1.6f;
        }
    }

    @Implementation
    protected boolean scaleForPrinting() {
        return false;
    }

    @Implementation
    protected void ensurePdfDestroyed() {
    }
}
