// Stand-in for the device: the host's part that Robolectric doesn't play by itself. It keeps a
// stack of the app's activities, starts the ones the app asks for (the launcher first), hands
// results back, finishes what finishes, and lets a user tap, type, go back and wait; it also
// brings in what comes from outside the app (a share, a push, a widget, a shortcut, a watch).
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.heytap.wearable.oms.Wearable;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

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
    private final Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
    /** Intents the app sent outside itself (browsers, dialers, other apps). */
    public final List<Intent> external = new ArrayList<>();
    /** The last request for a result that went to another app (a picker), and who asked. */
    private Entry asked;
    /** What the app showed in passing (its toasts and snackbars) and has not been read yet. */
    private final List<String> passing = new ArrayList<>();
    private int toastsSeen;
    private final Set<View> snackbarsSeen = Collections.newSetFromMap(new WeakHashMap<>());
    private int watchSeen;
    /** The widgets placed on the home screen: their id and provider, in placing order. */
    private final Map<Integer, String> widgets = new LinkedHashMap<>();

    private static Host current;

    /** Starts the backend stand-in (tests call it themselves first, to reset its store). */
    public static Host start() throws IOException {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // the user grants what the app asks for; the device has a camera and its shared storage
        shadowOf(app).grantPermissions(declared(app));
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the public folders (Download, Pictures, ...) lie in the external storage, as on a device
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // the display draws a frame each 16 ms as the clock goes on, not at once and without end
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // a new process: the last run's screens are gone (their timers stop), no subscriber of it is
        // left on the app's event bus, and file sharing reads the storage roots afresh
        if (current != null) {
            for (Entry entry : current.stack) {
                try {
                    entry.controller.pause().stop().destroy();
                } catch (RuntimeException gone) {
                    // the last run's device is already torn down
                }
            }
        }
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Wearable.reset();
        ShortcutHost.published.clear();
        current = new Host();
        return current;
    }

    /** The permissions the app's manifest asks for. */
    private static String[] declared(Application app) {
        try {
            String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            return permissions == null ? new String[0] : permissions;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Plugs in a removable drive (the car's USB stick) whose files are those of this folder. */
    public Host usb(File folder) {
        StorageManager storage = RuntimeEnvironment.getApplication().getSystemService(StorageManager.class);
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("usb", folder, "USB", Process.myUserHandle(),
                Environment.MEDIA_MOUNTED).setIsRemovable(true).build());
        return this;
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

    /**
     * The WeChat app answering the app's request (a payment, say): it starts the app's callback
     * activity (e.g. ".wxapi.WXPayEntryActivity") with the response, over WeChat's SDK channel.
     */
    public Host wechatAnswers(String callback, BaseResp response) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] sent = new Intent[1];
        ContextWrapper wechat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }

            @Override
            public void startActivity(Intent intent) {
                sent[0] = intent;
            }
        };
        Bundle bundle = new Bundle();
        response.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + callback;
        args.content = "weixin://sendresp?appid=" + app.getPackageName();
        args.bundle = bundle;
        args.launchMode = 0;
        MMessageActV2.send(wechat, args);
        return open(sent[0]);
    }

    /** The user closes the app's task: its activities are destroyed, top first (their timers stop). */
    public void quit() {
        boolean resumed = true;
        while (!stack.isEmpty()) {
            Entry entry = stack.pop();
            if (entry.controller.get().isDestroyed()) continue;
            if (resumed) entry.controller.pause().stop();
            entry.controller.destroy();
            resumed = false;
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    /** Runs the main looper and lets network calls finish, then follows activity changes. */
    public void settle() {
        for (int round = 0; round < 50; round++) {
            if (!idle(Duration.ofMillis(100), 30) && !idle(Duration.ofMillis(100), 20)) return;
        }
    }

    /** Waits as a user would, the clock going on. */
    public void waitFor(double seconds) {
        idle(Duration.ofMillis(100), (int) Math.round(seconds * 10) * 3);
        settle();
    }

    /** Lets the clock go on step by step, starting and finishing activities as they come; true if any did. */
    private boolean idle(Duration step, int times) {
        boolean changed = false;
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            changed |= follow();
            if (i % 3 == 2) {
                // the screen draws what changed, which moves scrolls along (a pager's page turn, a drawer)
                for (View root : windows()) {
                    root.draw(frame);
                    scroll(root);
                }
                notePassing();
                try {
                    Thread.sleep(15);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        return changed;
    }

    /** A frame's scrolling step: what drawing the window would run (e.g. a drawer sliding open). */
    private static void scroll(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) scroll(((ViewGroup) v).getChildAt(i));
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
        // each start is listed twice (with and without its request code): both are taken together
        ShadowActivity.IntentForResult next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) return next;
        return intent == null ? null : new ShadowActivity.IntentForResult(intent, -1);
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = intent.getComponent();
        if (component == null) component = intent.resolveActivity(app.getPackageManager());
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()) && top() != null) {
            // the permission dialog: the user allows what the manifest declares
            ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
            for (String permission : request.requestedPermissions) {
                if (java.util.Arrays.asList(declared(app)).contains(permission)) shadowOf(app).grantPermissions(permission);
            }
            int[] results = new int[request.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) results[i] = app.checkSelfPermission(request.requestedPermissions[i]);
            top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            return;
        }
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            external.add(intent);
            if (requestCode >= 0 && !stack.isEmpty()) asked = new Entry(stack.peek().controller, intent, requestCode);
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
                    boolean stopped = e != stack.peek();
                    while (stack.peek() != e) {
                        Entry above = stack.pop();
                        if (!above.controller.get().isDestroyed()) above.controller.pause().stop().destroy();
                    }
                    e.controller.newIntent(intent);
                    if (stopped || !e.controller.get().hasWindowFocus()) e.controller.restart().resume();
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
        pace();
        if (!v.performClick()) v.callOnClick();
        lastTap = System.currentTimeMillis();
        settle();
        return this;
    }

    /** Taps this view (a row of a list, say). */
    public Host tap(View v) {
        pace();
        if (!v.performClick()) v.callOnClick();
        lastTap = System.currentTimeMillis();
        settle();
        return this;
    }

    /** Taps (or long-presses) the item at this position of a shown list. */
    public Host tapItem(String idName, int position, boolean longPress) {
        AdapterView<?> list = (AdapterView<?>) find(idName);
        pace();
        View item = list.getChildAt(position - list.getFirstVisiblePosition());
        long id = list.getItemIdAtPosition(position);
        if (!longPress) {
            list.performItemClick(item, position, id);
        } else if (list.getOnItemLongClickListener() != null) {
            list.getOnItemLongClickListener().onItemLongClick(list, item, position, id);
        }
        settle();
        return this;
    }

    /** Swipes a bottom sheet fully open. */
    public Host expand(String idName) {
        BottomSheetBehavior.from(find(idName)).setState(BottomSheetBehavior.STATE_EXPANDED);
        settle();
        return this;
    }

    /** Drags a seek bar's thumb to this fraction of its width and lets go. */
    public Host slide(String idName, double fraction) {
        View bar = find(idName);
        float y = bar.getHeight() / 2f;
        float x = (float) (bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()));
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            bar.dispatchTouchEvent(event);
            event.recycle();
        }
        settle();
        return this;
    }

    /** Holds a finger on the view (a long press). */
    public Host press(String idName) {
        View v = find(idName);
        pace();
        v.performLongClick();
        settle();
        return this;
    }

    private static long lastTap;

    /** A user's taps are some time apart (the app drops a second tap within 800 ms of the clock). */
    private void pace() {
        long wait = lastTap + 1000 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        lastTap = System.currentTimeMillis();
    }

    /** Taps the item at this position of a shown list (a ListView or a RecyclerView). */
    public Host item(String idName, int position) {
        View list = find(idName);
        pace();
        if (list instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> items = (android.widget.AdapterView<?>) list;
            items.performItemClick(items.getChildAt(position - items.getFirstVisiblePosition()), position, items.getItemIdAtPosition(position));
        } else {
            androidx.recyclerview.widget.RecyclerView items = (androidx.recyclerview.widget.RecyclerView) list;
            items.scrollToPosition(position);
            idle(Duration.ofMillis(100), 3);
            items.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        settle();
        return this;
    }

    /** Touches the shown text, or the tappable view it sits in (a list row, a tab), topmost window first. */
    public Host tapText(String text) {
        View v = findText(text);
        while (!v.isClickable() && !v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        return touch(v);
    }

    /** Presses long on the shown text, or the view around it that takes the press. */
    public Host longTapText(String text) {
        View v = findText(text);
        while (!v.isLongClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        pace();
        v.performLongClick();
        settle();
        return this;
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

    /** The shown text, topmost window first, on the screen before what is scrolled out of it. */
    private View findText(String text) {
        for (boolean onScreen : new boolean[]{true, false}) {
            for (View root : windows()) {
                View v = findText(root, text, onScreen);
                if (v != null) return v;
            }
        }
        throw new IllegalStateException("no text " + text + " is shown");
    }

    private static View findText(View v, String text, boolean onScreen) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())
                && (!onScreen || v.getGlobalVisibleRect(new Rect()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text, onScreen);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Taps the map view with this id where it shows the point lat,lng (a marker hangs just above
     * it), found with the map stand-in's own projection.
     */
    public Host tapMap(String idName, double lat, double lng) {
        View map = find(idName);
        PointF p;
        try {
            Method toScreen = MapView.class.getDeclaredMethod("toScreen", LatLng.class);
            toScreen.setAccessible(true);
            p = (PointF) toScreen.invoke(map, new LatLng(lat, lng));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        pace();
        float y = p.y - 1;
        if (p.x < 0 || p.x >= map.getWidth() || y < 0 || y >= map.getHeight()) {
            throw new IllegalStateException("the map doesn't show " + lat + "," + lng);
        }
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x, y, 0));
        settle();
        return this;
    }

    /** A finger's touch in the middle of the view: its touch listeners see it before it clicks. */
    public Host touch(View v) {
        pace();
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        settle();
        return this;
    }

    /** Taps the link (a clickable span) that shows this text in the text view with that id name. */
    public Host tapLink(String idName, String text) {
        TextView view = (TextView) find(idName);
        CharSequence shown = view.getText();
        int at = shown.toString().indexOf(text);
        ClickableSpan[] links = at < 0 || !(shown instanceof Spanned) ? new ClickableSpan[0]
                : ((Spanned) shown).getSpans(at, at + text.length(), ClickableSpan.class);
        if (links.length == 0) throw new IllegalStateException("no link " + text + " in " + idName);
        pace();
        links[0].onClick(view);
        settle();
        return this;
    }

    /** The device's position, as its GPS reports it to LocationManager. */
    public Host locate(double lat, double lng) {
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        if (!manager.isLocationEnabled()) shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        return this;
    }

    public Host type(String idName, String text) {
        ((EditText) find(idName)).setText(text);
        settle();
        return this;
    }

    /** Back: the back key goes to the topmost window, which closes a dialog, else goes back in the activity (onKeyDown, onBackPressed). */
    public Host back() {
        List<View> roots = windows();
        if (!roots.isEmpty()) {
            roots.get(0).dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            roots.get(0).dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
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
        if (v instanceof TextView && v.getGlobalVisibleRect(new Rect())) {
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

    /** Another app is installed on the device (e.g. "com.tencent.mm"), so the app finds it. */
    public Host install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature(packageName.getBytes())};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return this;
    }

    /** The other app that the app asked for a result (e.g. the system's picker) answers it. */
    public Host answer(int resultCode, Intent data) {
        if (asked == null) throw new IllegalStateException("no other app was asked for a result");
        shadowOf(asked.controller.get()).receiveResult(asked.intent, resultCode, data);
        asked = null;
        settle();
        return this;
    }

    /** The WeChat app answers the app: its response reaches the app's wxapi.WXEntryActivity as WeChat sends it. */
    public Host wechat(com.tencent.mm.opensdk.modelbase.BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp";
        int sdkVersion = 638058496;
        Intent intent = new Intent().setClassName(app, app.getPackageName() + ".wxapi.WXEntryActivity").putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", resp.getType())
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return open(intent);
    }

    /** The Douyin app answers the app: its response reaches the app's douyinapi.DouYinEntryActivity. */
    public Host douyin(com.bytedance.sdk.open.aweme.common.model.BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        return open(new Intent().setClassName(app, app.getPackageName() + ".douyinapi.DouYinEntryActivity").putExtras(bundle)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * The page in the foreground WebView goes to this address (relative to the page), as a browser
     * does when a link or a sign-in redirect leads there: the WebView's client may take it over.
     */
    public Host navigate(String url) {
        WebView view = (WebView) first(top().getWindow().getDecorView(), WebView.class);
        if (view == null) throw new IllegalStateException("no web page is shown");
        String page = shadowOf(view).getLastLoadedUrl();
        String target = page == null ? url : java.net.URI.create(page).resolve(url).toString();
        WebViewClient client = shadowOf(view).getWebViewClient();
        WebResourceRequest request = new WebResourceRequest() {
            public android.net.Uri getUrl() {
                return android.net.Uri.parse(target);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return true;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public java.util.Map<String, String> getRequestHeaders() {
                return java.util.Collections.emptyMap();
            }
        };
        if (client == null || !client.shouldOverrideUrlLoading(view, request)) {
            view.loadUrl(target);
            if (client != null) {
                client.onLoadResource(view, target);
                client.onPageFinished(view, target);
            }
        }
        settle();
        return this;
    }

    /** Notes the toasts shown since the last look, and the snackbars the windows show now. */
    private void notePassing() {
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            try {
                Field text = ShadowToast.class.getDeclaredField("text");
                text.setAccessible(true);
                passing.add("toast: " + text.get(shadowOf(toasts.get(toastsSeen))));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        for (View root : windows()) {
            View bar = root.findViewById(com.google.android.material.R.id.snackbar_text);
            if (bar != null && bar.isShown() && snackbarsSeen.add(bar)) passing.add("snackbar: " + ((TextView) bar).getText());
        }
    }

    /** The toasts and snackbars the app showed since the last call, and what it sent to the watch. */
    public List<String> shownInPassing() {
        notePassing();
        for (; watchSeen < Wearable.sent.size(); watchSeen++) passing.add("to the watch: " + Wearable.sent.get(watchSeen));
        List<String> shown = new ArrayList<>(passing);
        passing.clear();
        return shown;
    }

    /** Another app shares this plain text: ACTION_SEND goes to the app's activity that takes it. */
    public Host share(String text) {
        Application app = RuntimeEnvironment.getApplication();
        return open(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                .setPackage(app.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The user opens a push notification: the push service starts MainActivity with its extras. */
    public Host push(Map<String, String> extras) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setClassName(app, app.getPackageName() + ".ui.activity.MainActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (Map.Entry<String, String> extra : extras.entrySet()) intent.putExtra(extra.getKey(), extra.getValue());
        return open(intent);
    }

    /** The user opens the app's dynamic launcher shortcut n (from 1, in the order the app published them). */
    public Host shortcut(int n) {
        if (n < 1 || n > ShortcutHost.published.size()) throw new IllegalStateException("no shortcut " + n + ": the app published " + ShortcutHost.published.size());
        for (ShortcutInfo shortcut : RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            if (shortcut.getId().equals(ShortcutHost.published.get(n - 1))) return open(shortcut.getIntent());
        }
        throw new IllegalStateException("no shortcut " + n);
    }

    /** A watch connects through the HeyTap wearable SDK and sends this message on cmd/message. */
    public Host watch(String message) {
        Wearable.watchSends("watch", "cmd/message", message);
        settle();
        return this;
    }

    /** Places the app's home-screen widget of this provider (e.g. "SmallWeight"); the system sends it its update. */
    @SuppressWarnings("unchecked")
    public Host placeWidget(String provider) {
        Application app = RuntimeEnvironment.getApplication();
        try {
            ActivityInfo info = app.getPackageManager().getReceiverInfo(new ComponentName(app, app.getPackageName() + ".widget." + provider),
                    PackageManager.GET_META_DATA);
            XmlResourceParser xml = app.getResources().getXml(info.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
            while (xml.next() != XmlResourceParser.START_TAG) {
                // to the appwidget-provider element
            }
            int layout = xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
            Class<? extends AppWidgetProvider> type = (Class<? extends AppWidgetProvider>) Class.forName(info.name);
            widgets.put(shadowOf(AppWidgetManager.getInstance(app)).createWidget(type, layout), provider);
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException | NullPointerException e) {
            throw new IllegalStateException("no widget " + provider, e);
        } catch (org.xmlpull.v1.XmlPullParserException | IOException e) {
            throw new IllegalStateException(e);
        }
        settle();
        return this;
    }

    /** Taps the view with this id name in the first placed widget of the provider: its pending intent is sent. */
    public Host tapWidget(String provider, String idName) {
        Application app = RuntimeEnvironment.getApplication();
        for (Map.Entry<Integer, String> widget : widgets.entrySet()) {
            if (!widget.getValue().equals(provider)) continue;
            View v = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget.getKey())
                    .findViewById(app.getResources().getIdentifier(idName, "id", app.getPackageName()));
            if (v == null) throw new IllegalStateException("no view " + idName + " in the widget " + provider);
            pace();
            v.performClick();
            settle();
            return this;
        }
        throw new IllegalStateException("no widget " + provider + " is placed");
    }

    /** The texts each placed widget shows, "provider: text | text", in placing order. */
    public List<String> widgetTexts() {
        List<String> lines = new ArrayList<>();
        for (Map.Entry<Integer, String> widget : widgets.entrySet()) {
            List<String> texts = new ArrayList<>();
            collectShown(shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).getViewFor(widget.getKey()), texts);
            lines.add(widget.getValue() + ": " + String.join(" | ", texts));
        }
        return lines;
    }

    /** The texts of a view tree that is drawn outside the app's windows (a widget), by visibility. */
    private static void collectShown(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) out.add(((TextView) v).getText().toString().trim());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectShown(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The user scrolls the list to its end; a refresh layout around it then loads its next page. */
    public Host scrollToEnd(String idName) {
        View list = find(idName);
        pace();
        if (list instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView items = (androidx.recyclerview.widget.RecyclerView) list;
            if (items.getAdapter() != null && items.getAdapter().getItemCount() > 0) items.scrollToPosition(items.getAdapter().getItemCount() - 1);
        } else if (list instanceof android.widget.AbsListView) {
            ((android.widget.AbsListView) list).setSelection(((android.widget.AbsListView) list).getCount() - 1);
        } else {
            throw new IllegalStateException(idName + " is not a list");
        }
        idle(Duration.ofMillis(100), 3);
        for (View v = list; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof SmartRefreshLayout) {
                ((SmartRefreshLayout) v).autoLoadMore();
                break;
            }
        }
        settle();
        return this;
    }

    /** The user presses the keyboard's Enter key in this field. */
    public Host enter(String idName) {
        View field = find(idName);
        field.requestFocus();
        field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        settle();
        return this;
    }

    private static View first(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
