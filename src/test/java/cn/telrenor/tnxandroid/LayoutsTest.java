/*
 * Inflates every layout file in the resource folder under AppTheme and reports all failures in one
 * assertion.
 */
package cn.telrenor.tnxandroid;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** A missing view class or attribute in any layout fails here rather than on its screen. */
    @Test
    public void everyLayoutInflatesUnderTheAppTheme() throws Exception {
        // AppTheme supplies the theme attributes the layouts refer to.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failed = new ArrayList<>();
        int count = 0;
        // the device has a camera (activity_qr's QR reader looks for one)
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // The folder is read relative to the working directory. Each file's name up to its first
        // dot is looked up as an R.layout field by reflection. A name with no field throws a
        // checked exception, which ends the test rather than being collected.
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.substring(0, file.indexOf('.'));
            try {
                // A FrameLayout parent lets layout params resolve, while attachToRoot false leaves
                // the view unattached.
                inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(context), false);
                count++;
            } catch (RuntimeException e) {
                failed.add(name + ": " + e);
            }
        }
        assertTrue(failed.toString(), failed.isEmpty());
        // The floor of 167 fails the run if far fewer layouts were found and inflated.
        assertTrue(count >= 167);
    }
}
