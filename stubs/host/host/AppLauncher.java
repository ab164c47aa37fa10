// Stand-in for the device's launcher and its user: starts the backend stand-in and the app's
// launcher activity under Robolectric, follows the steps given in the setting "steps", and after
// each prints the foreground activity with its visible texts and saves a screenshot.
//   mvn -q test -Dtest=AppLauncher -Dsteps="tap:<id>;type:<id>=<text>;back;wait:<seconds>"
package host;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class AppLauncher {

    @Test
    public void run() throws Exception {
        Host host = Host.start().launch();
        report(host, 0, "launch");
        int n = 1;
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            switch (step.contains(":") ? step.substring(0, step.indexOf(':')) : step) {
                case "tap":
                    host.tap(arg);
                    break;
                case "type":
                    host.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
                    break;
                case "text":
                    host.tapText(arg);
                    break;
                case "long":
                    host.longTapText(arg);
                    break;
                case "pick":
                    host.pick(arg);
                    break;
                case "wifi":
                    host.joinWifi(arg);
                    break;
                case "photo":
                    host.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(arg).getAbsoluteFile())));
                    break;
                case "back":
                    host.back();
                    break;
                case "wait":
                    host.waitFor(Double.parseDouble(arg));
                    break;
                default:
                    throw new IllegalArgumentException("unknown step " + step);
            }
            report(host, n++, step);
        }
    }

    private static void report(Host host, int n, String step) throws Exception {
        Activity top = host.top();
        System.out.println("== [" + n + "] " + step + " -> " + (top == null ? "(no activity)" : top.getClass().getSimpleName()));
        if (top == null) return;
        for (String text : host.texts()) System.out.println("   " + text.replace('\n', ' '));
        File shot = host.screenshot(new File(String.format("target/screens/%02d.png", n)));
        System.out.println("   screenshot: " + shot.getPath());
    }
}
