// Stand-in for the device: the host's part that Robolectric doesn't play by itself. It keeps a
// stack of the app's activities, starts the ones the app asks for (the launcher first), hands
// results back, finishes what finishes, and lets a user tap, type, go back and wait.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import server.BackendServer;

public final class Host {
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final Deque<Entry> stack = new ArrayDeque<>();
    /** Intents the app sent outside itself (browsers, dialers, other apps). */
    public final List<Intent> external = new ArrayList<>();

    /** Starts the backend stand-in (tests call it themselves first, to reset its store). */
    public static Host start() throws IOException {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // the user grants what the app asks for; the device has a camera
        try {
            String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (permissions != null) shadowOf(app).grantPermissions(permissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        return new Host();
    }

    /** Launches the app as the launcher does: its MAIN/LAUNCHER activity. */
    public Host launch() {
        Application app = RuntimeEnvironment.getApplication();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts an activity of the app with this intent, as another app or the system would. */
    public Host open(Intent intent) {
        start(intent, -1);
        settle();
        return this;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    /** Runs the main looper and lets network calls finish, then follows activity changes. */
    public void settle() {
        for (int round = 0; round < 50; round++) {
            idle(Duration.ofMillis(100), 30);
            if (!follow()) {
                idle(Duration.ofMillis(100), 20);
                if (!follow()) return;
            }
        }
    }

    /** Waits as a user would, the clock going on. */
    public void waitFor(double seconds) {
        idle(Duration.ofMillis(100), (int) Math.round(seconds * 10) * 3);
        settle();
    }

    private void idle(Duration step, int times) {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            if (i % 3 == 2) {
                try {
                    Thread.sleep(15);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    private boolean follow() {
        boolean changed = false;
        ShadowActivity.IntentForResult next;
        while ((next = nextStarted()) != null) {
            start(next.intent, next.requestCode);
            changed = true;
        }
        Entry top = stack.peek();
        if (top != null && (top.controller.get().isFinishing() || top.controller.get().isDestroyed())) {
            ShadowActivity shadow = shadowOf(top.controller.get());
            stack.pop();
            if (!top.controller.get().isDestroyed()) top.controller.pause().stop().destroy();
            Entry below = stack.peek();
            if (below != null) {
                if (top.requestCode >= 0) {
                    shadowOf(below.controller.get()).receiveResult(top.intent, shadow.getResultCode(), shadow.getResultIntent());
                }
                below.controller.restart().resume();
            }
            changed = true;
        }
        return changed;
    }

    private ShadowActivity.IntentForResult nextStarted() {
        Activity any = top();
        if (any != null) return shadowOf(any).getNextStartedActivityForResult();
        // the same list an activity reads, so a start from outside (a widget, say) is taken once
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = intent.getComponent();
        if (component == null) component = intent.resolveActivity(app.getPackageManager());
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()) && top() != null) {
            // the permission dialog: the user has granted what the app asks for
            ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
            int[] results = new int[request.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) results[i] = app.checkSelfPermission(request.requestedPermissions[i]);
            top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            return;
        }
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            external.add(intent);
            System.out.println("(intent for another app: " + intent + ")");
            return;
        }
        try {
            ActivityInfo info = app.getPackageManager().getActivityInfo(component, 0);
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
            if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
                for (Entry e : stack) {
                    if (e.controller.get().getClass() != type) continue;
                    if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP && e != stack.peek()) break;
                    while (stack.peek() != e) {
                        Entry above = stack.pop();
                        if (!above.controller.get().isDestroyed()) above.controller.pause().stop().destroy();
                    }
                    e.controller.newIntent(intent);
                    if (!e.controller.get().hasWindowFocus()) e.controller.restart().resume();
                    return;
                }
            }
            Entry below = stack.peek();
            if (below != null && !below.controller.get().isFinishing()) below.controller.pause().stop();
            stack.push(new Entry(Robolectric.buildActivity(type, intent).setup(), intent, requestCode));
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("no activity for " + intent, e);
        }
    }

    /** The device joins the Wi-Fi network with this name, and the system tells the apps so. */
    public Host joinWifi(String ssid) {
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
        settle();
        return this;
    }

    /**
     * The other app that the foreground activity started for a result (a content picker, say)
     * answers it, as the system hands results back.
     */
    public Host answer(int resultCode, Intent data) {
        shadowOf(top()).receiveResult(external.get(external.size() - 1), resultCode, data);
        settle();
        return this;
    }

    /** The foreground activity's windows, topmost first: dialogs and pop-ups over the activity. */
    public List<View> windows() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            Activity top = top();
            if (root != null && root.isShown() && top != null
                    && (root == top.getWindow().getDecorView() || activityOf(root.getContext()) == top)) roots.add(0, root);
        }
        return roots;
    }

    private static Activity activityOf(android.content.Context context) {
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The view with this id name (e.g. "tab_my", "android:button1") in the topmost window that shows one. */
    public View find(String idName) {
        Application app = RuntimeEnvironment.getApplication();
        int id = idName.startsWith("android:")
                ? app.getResources().getIdentifier(idName.substring(8), "id", "android")
                : app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) throw new IllegalArgumentException("no id named " + idName);
        for (View root : windows()) {
            View v = root.findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        throw new IllegalStateException("no view " + idName + " is shown");
    }

    public Host tap(String idName) {
        View v = find(idName);
        if (!v.performClick()) v.callOnClick();
        settle();
        return this;
    }

    /** Taps the shown text, or the view around it that takes the tap, as a finger would. */
    public Host tapText(String text) {
        View v = findText(text);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        settle();
        return this;
    }

    /** Presses long on the shown text, or the view around it that takes the press. */
    public Host longTapText(String text) {
        View v = findText(text);
        while (!v.isLongClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performLongClick();
        settle();
        return this;
    }

    private View findText(String text) {
        for (View root : windows()) {
            View v = findText(root, text);
            if (v != null) return v;
        }
        throw new IllegalStateException("no text " + text + " is shown");
    }

    private static View findText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Picks the item with this id name in the pop-up menu that is shown. */
    public Host pick(String idName) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        if (menu == null || !shadowOf(menu).isShowing()) throw new IllegalStateException("no pop-up menu is shown");
        Application app = RuntimeEnvironment.getApplication();
        MenuItem item = menu.getMenu().findItem(app.getResources().getIdentifier(idName, "id", app.getPackageName()));
        if (item == null) throw new IllegalStateException("no menu item " + idName);
        menu.dismiss();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
        settle();
        return this;
    }

    public Host type(String idName, String text) {
        ((EditText) find(idName)).setText(text);
        settle();
        return this;
    }

    /** Back: closes the topmost dialog, else goes back in the activity. */
    public Host back() {
        List<View> roots = windows();
        Activity top = top();
        if (!roots.isEmpty() && top != null && roots.get(0) != top.getWindow().getDecorView()) {
            roots.get(0).dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            roots.get(0).dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        } else if (top != null) {
            top.onBackPressed();
        }
        settle();
        return this;
    }

    /** The texts the user sees, topmost window first. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : windows()) collect(root, texts);
        return texts;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && v.getGlobalVisibleRect(new android.graphics.Rect())) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Draws the windows, the activity below its dialogs, into a PNG. */
    public File screenshot(File file) throws IOException {
        Activity top = top();
        View decor = top.getWindow().getDecorView();
        int w = decor.getResources().getDisplayMetrics().widthPixels;
        int h = decor.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            if (root == decor) {
                root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, w, h);
            } else {
                canvas.drawColor(0x66000000);
                if (root.getWidth() == 0) {
                    root.measure(View.MeasureSpec.makeMeasureSpec(w * 9 / 10, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
                    root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
                }
            }
            int save = canvas.save();
            canvas.translate(Math.max(0, (w - root.getWidth()) / 2f), root == decor ? 0 : Math.max(0, (h - root.getHeight()) / 2f));
            root.draw(canvas);
            canvas.restoreToCount(save);
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
