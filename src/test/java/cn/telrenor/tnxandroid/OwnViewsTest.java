/*
 * Renders each custom view off-screen through the draw helper and reads pixel colours at chosen
 * points, so each test fixes how a set value turns into drawn shape and colour. The last three
 * tests check plain helpers without drawing anything. Robolectric's native graphics mode gives the
 * canvas real pixels to read back. Each test builds its own view or helper from the application
 * context, so no state passes between tests.
 */
package cn.telrenor.tnxandroid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import cn.telrenor.tnxandroid.ui.adapter.GridViewAddImagesAdapter;
import cn.telrenor.tnxandroid.utils.BeanUtil;
import cn.telrenor.tnxandroid.utils.RxFFmpegCommandList;
import cn.telrenor.tnxandroid.widget.AirConditionView;
import cn.telrenor.tnxandroid.widget.CarBatteryView;
import cn.telrenor.tnxandroid.widget.CircularProgressView;

/** The value-to-drawing rules of the app's own views, and the rules of its own helpers that jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OwnViewsTest {
    /**
     * Robolectric's application instance; these views need only a Context, not an activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Measures with EXACTLY specs, lays out at the origin, then draws onto a fresh ARGB_8888
     * bitmap, the same order a window uses. Without the layout step the view would have zero size
     * and draw nothing. A new bitmap starts fully transparent, so any pixel the view leaves alone
     * reads as Color.TRANSPARENT.
     */
    private static Bitmap draw(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void batteryFillsToItsLevelInTheLevelsColour() {
        CarBatteryView battery = new CarBatteryView(context);
        battery.setBattery(50);
        // At level 50 on a 200-pixel width, x=50 lies in the filled half and x=150 beyond it,
        // where nothing is painted.
        Bitmap half = draw(battery, 200, 40);
        assertEquals(Color.parseColor("#1ACD41"), half.getPixel(50, 20));
        assertEquals(Color.TRANSPARENT, half.getPixel(150, 20));

        // At 15 the fill turns red. x=10 sits near the left edge, inside even this short fill. The
        // view is drawn again because the earlier bitmap still holds level 50.
        battery.setBattery(15);
        assertEquals(Color.parseColor("#FF5C5C"), draw(battery, 200, 40).getPixel(10, 20));
    }

    @Test
    public void seatHeaterLevelLightsThatManySegments() {
        AirConditionView heater = new AirConditionView(context);
        heater.setTempLevel(2);
        // Probes at x=12, 45 and 78 fall in successive stretches of the 90-pixel strip. At level 2
        // the first two read the lit orange and the third the unlit grey.
        Bitmap bitmap = draw(heater, 90, 10);
        int lit = Color.parseColor("#FA6400");
        assertEquals(lit, bitmap.getPixel(12, 5));
        assertEquals(lit, bitmap.getPixel(45, 5));
        assertEquals(Color.parseColor("#D5D5D5"), bitmap.getPixel(78, 5));
    }

    @Test
    public void ringCoversItsPercentClockwiseFromTheTop() {
        CircularProgressView ring = new CircularProgressView(context);
        ring.setProgress(25);
        // Twenty-five percent clockwise from twelve o'clock ends at three o'clock, so the right
        // probe (97,50) is on the progress arc and the left probe (3,50) is on the grey track.
        // Both probes sit 3 pixels in from the edge, where the ring is drawn.
        Bitmap bitmap = draw(ring, 100, 100);
        assertEquals(Color.parseColor("#47AF85"), bitmap.getPixel(97, 50));
        assertEquals(Color.parseColor("#E5E5E5"), bitmap.getPixel(3, 50));
    }

    @Test
    public void addCellFollowsPicturesUntilTheGridIsFull() {
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg", "d.jpg", "e.jpg"));
        GridViewAddImagesAdapter adapter = new GridViewAddImagesAdapter(pictures, context);
        // Five pictures give six cells, the sixth being the add cell.
        assertEquals(6, adapter.getCount());
        // The limit is lowered before the list is replaced. With one item and a limit of one the
        // count is 1, so no add cell follows a full grid.
        adapter.setMaxImages(1);
        adapter.notifyDataSetChanged(new ArrayList<>(Arrays.asList("clip.mp4")));
        assertEquals(1, adapter.getCount());
    }

    @Test
    public void ffmpegCommandOverwritesItsOutput() {
        RxFFmpegCommandList list = new RxFFmpegCommandList();
        list.append("-i").append("in.mp4").append("out.mp4");
        // The builder puts -y, ffmpeg's flag to overwrite an existing output file without asking,
        // ahead of the appended arguments. build() and build(true) give the same array here.
        assertArrayEquals(new String[]{"-y", "-i", "in.mp4", "out.mp4"}, list.build());
        assertArrayEquals(list.build(), list.build(true));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void carDataJsonKeepsNestedObjectsAsMaps() {
        Map<String, Object> map = BeanUtil.jsonToMap("{\"vin\":\"5YJ3\",\"charge_state\":{\"battery_level\":80}}");
        // The nested object comes back as a Map that is also Serializable. The keys keep the JSON
        // text's order, so the result preserves insertion order.
        assertEquals("5YJ3", map.get("vin"));
        assertTrue(map.get("charge_state") instanceof Map && map.get("charge_state") instanceof Serializable);
        assertEquals(Arrays.asList("vin", "charge_state"), new ArrayList<>(map.keySet()));
    }
}
