// Stand-in for the device's launcher and its user: starts the backend stand-in and the app's
// launcher activity under Robolectric, follows the steps given in the setting "steps", and after
// each prints the toasts and snackbars shown meanwhile, the placed widgets' texts, the foreground
// activity with its visible texts, and saves a screenshot.
//   mvn -q test -Dtest=AppLauncher -Dsteps="tap:<id>;type:<id>=<text>;back;wait:<seconds>"
//   (more kinds: see the README)
package host;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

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
        Host host = Host.start();
        if (System.getProperty("usb") != null) host.usb(new File(System.getProperty("usb")));
        host.launch();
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
                case "press":
                    host.press(arg);
                    break;
                case "item":
                    host.item(arg.substring(0, arg.indexOf('=')), Integer.parseInt(arg.substring(arg.indexOf('=') + 1)));
                    break;
                case "text":
                    host.tapText(arg);
                    break;
                case "type":
                    host.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
                    break;
                case "link":
                    host.tapLink(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
                    break;
                case "install":
                    host.install(arg);
                    break;
                case "navigate":
                    host.navigate(arg);
                    break;
                case "wechat": {
                    // No WeChat app runs: the response is built here from the step's code and
                    // state, and the state is "none" when no comma follows the code.
                    SendAuth.Resp resp = new SendAuth.Resp();
                    resp.code = arg.split(",")[0];
                    resp.state = arg.contains(",") ? arg.substring(arg.indexOf(',') + 1) : "none";
                    host.wechat(resp);
                    break;
                }
                case "douyin": {
                    // No Douyin app runs either, and without a comma the state stays null here,
                    // not "none".
                    Authorization.Response resp = new Authorization.Response();
                    resp.authCode = arg.split(",")[0];
                    resp.state = arg.contains(",") ? arg.substring(arg.indexOf(',') + 1) : null;
                    host.douyin(resp);
                    break;
                }
                case "longitem":
                    host.tapItem(arg.substring(0, arg.indexOf('=')), Integer.parseInt(arg.substring(arg.indexOf('=') + 1)), step.startsWith("long"));
                    break;
                case "expand":
                    host.expand(arg);
                    break;
                case "slide":
                    host.slide(arg.substring(0, arg.indexOf('=')), Double.parseDouble(arg.substring(arg.indexOf('=') + 1)));
                    break;
                case "long":
                    host.longTapText(arg);
                    break;
                case "menu":
                    host.pick(arg);
                    break;
                case "wifi":
                    host.joinWifi(arg);
                    break;
                case "back":
                    host.back();
                    break;
                case "share":
                    host.share(arg);
                    break;
                case "push": {
                    java.util.Map<String, String> extras = new java.util.LinkedHashMap<>();
                    for (String pair : arg.split(",")) extras.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                    host.push(extras);
                    break;
                }
                case "widget":
                    if (arg.contains("=")) {
                        host.tapWidget(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
                    } else {
                        host.placeWidget(arg);
                    }
                    break;
                case "shortcut":
                    host.shortcut(Integer.parseInt(arg));
                    break;
                case "watch":
                    host.watch(arg);
                    break;
                case "scroll":
                    host.scrollToEnd(arg);
                    break;
                case "enter":
                    host.enter(arg);
                    break;
                case "wait":
                    host.waitFor(Double.parseDouble(arg));
                    break;
                case "tapmap": {
                    String[] point = arg.substring(arg.indexOf('=') + 1).split(",");
                    host.tapMap(arg.substring(0, arg.indexOf('=')), Double.parseDouble(point[0]), Double.parseDouble(point[1]));
                    break;
                }
                case "location": {
                    String[] point = arg.split(",");
                    host.locate(Double.parseDouble(point[0]), Double.parseDouble(point[1]));
                    break;
                }
                case "pick":
                    // No picker screen is shown: the file's absolute path becomes a file: URI
                    // handed back with RESULT_OK to the activity that last asked another app for a
                    // result.
                    host.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(arg).getAbsoluteFile())));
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
        for (String shown : host.shownInPassing()) System.out.println("   " + shown.replace('\n', ' '));
        for (String widget : host.widgetTexts()) System.out.println("   widget " + widget.replace('\n', ' '));
        if (top == null) return;
        for (String text : host.texts()) System.out.println("   " + text.replace('\n', ' '));
        File shot = host.screenshot(new File(String.format("target/screens/%02d.png", n)));
        System.out.println("   screenshot: " + shot.getPath());
    }
}
