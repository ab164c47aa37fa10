/*
 * Robolectric tests that place the home-screen car and scene widgets and tap them, and that check
 * the launcher shortcuts. Each test starts from the BackendServer store's reset seed data with
 * user 1 signed in. Widgets are created through the shadow AppWidgetManager, and their content
 * arrives from background threads, so every check waits with TestSupport.await until the widget's
 * visible texts show the expected data. Taps are then checked three ways: the activity Host
 * reports on top, the commands the Store has recorded (names()), and the state the Store keeps for
 * car 1001.
 */
package cn.telrenor.tnxandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cxz.baselibs.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.event.SmallWidgetService;
import cn.telrenor.tnxandroid.ui.activity.CreateSceneActivity;
import cn.telrenor.tnxandroid.ui.activity.MainActivity;
import cn.telrenor.tnxandroid.ui.activity.SceneActivity;
import cn.telrenor.tnxandroid.widget.MediumWidget;
import cn.telrenor.tnxandroid.widget.SceneSmallWidget;
import cn.telrenor.tnxandroid.widget.SceneWidget;
import cn.telrenor.tnxandroid.widget.SmallWeight;
import host.Host;
import server.BackendServer;
import server.Store;

/** The home-screen car and scene widgets, placed and tapped as on a launcher, and the launcher shortcuts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class WidgetJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Store store;
    private Host host;
    private ShadowAppWidgetManager widgets;

    /**
     * The order matters: server() resets the store and the App statics, and loggedIn() then copies
     * user 1 out of that store, so it has to run second.
     */
    @Before
    public void setUp() throws Exception {
        store = TestSupport.server();
        TestSupport.loggedIn();
        host = Host.start();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    @Test
    public void carWidgetShowsTheCarAndItsControlRunsOnTheCar() {
        // The widget needs no app screen; it fills itself from the backend, and "小红" shows once
        // the car data has come back.
        int medium = widgets.createWidget(MediumWidget.class, R.layout.medium_widget_news);
        TestSupport.await(() -> texts(medium).contains("小红"));
        // These texts come from car 1001's seed data; the test checks only that they appear, not
        // which view shows them.
        assertTrue(texts(medium).containsAll(java.util.Arrays.asList("380KM", "21.5", "18.0")));

        // the app is not running: the A/C key opens it and the command runs once the car is loaded
        widgets.getViewFor(medium).findViewById(R.id.iv_widget_air).performClick();
        host.settle();
        assertTrue(host.top() instanceof MainActivity);
        // The command only counts once the Store has recorded it, and the store's climate_state
        // must then show the A/C as on.
        TestSupport.await(() -> names().contains("auto_conditioning_start"));
        assertTrue(store.state(1001, "climate_state").get("is_climate_on").getAsBoolean());
    }

    @Test
    public void eachCarWidgetKeepsItsCarAndOpensTheAppOnIt() {
        int first = widgets.createWidget(SmallWeight.class, R.layout.small_weight_news);
        int second = widgets.createWidget(SmallWeight.class, R.layout.small_weight_news);
        TestSupport.await(() -> texts(first).contains("小红") && texts(second).contains("小红"));
        // the second widget was placed for the other car
        PreferenceUtil.put("tnx_widget_" + second, 1002);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra("type", "car"));
        TestSupport.await(() -> texts(second).contains("小白"));
        assertTrue(texts(second).contains("睡眠中"));
        assertTrue(texts(first).contains("小红"));

        widgets.getViewFor(first).findViewById(R.id.samll_relative).performClick();
        host.settle();
        assertTrue(host.top() instanceof MainActivity);
        // Tapping a widget makes its own car the app's current car, and the main screen then shows
        // that car's name.
        assertEquals("1001", App.manager.getCurrentCarId());
        TestSupport.await(() -> host.texts().contains("小红"));
    }

    @Test
    public void carWidgetServiceRefreshesTheWidgetFromTheBackend() {
        int small = widgets.createWidget(SmallWeight.class, R.layout.small_weight_news);
        // Placing a SmallWeight starts SmallWidgetService; its intent is kept so the service can
        // be run again by hand.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(SmallWidgetService.class.getName(), service.getComponent().getClassName());
        TestSupport.await(() -> texts(small).contains("小红"));

        store.car(1001).addProperty("display_name", "红色闪电");
        store.car(1001).addProperty("picture", BackendServer.baseUrl() + "media/testudio/model3/ruby_red.png");
        // After the store's car record is changed, the service is built with the same intent and
        // startCommand is called. The widget has to show the new name, so the data really comes
        // from the backend on each run.
        Robolectric.buildService(SmallWidgetService.class, service).create().startCommand(0, 1);
        TestSupport.await(() -> texts(small).contains("红色闪电"));
    }

    @Test
    public void launcherShortcutsRunTheirCommand() {
        host.launch();
        List<String> ids = new ArrayList<>();
        Intent rear = null;
        for (ShortcutInfo shortcut : app.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            ids.add(shortcut.getId());
            if (shortcut.getId().equals("rearOpen")) rear = shortcut.getIntent();
        }
        // Compared as sets, so only which shortcut ids exist is checked, not their order.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("close", "open", "frontOpen", "rearOpen")), new java.util.HashSet<>(ids));

        // The rearOpen shortcut's intent shows a confirmation dialog, and its positive button
        // (android:button1) sends the command.
        host.open(rear).tap("android:button1");
        TestSupport.await(() -> names().contains("actuate_trunk"));
        // get(0) is the trunk command, because the store was reset in setUp and this test sends
        // nothing before it.
        assertEquals("rear", store.commands().get(0).params.get("which_trunk"));
    }

    @Test
    public void sceneWidgetRunsAPlacedSceneAndAddsANewOne() {
        int scenes = widgets.createWidget(SceneWidget.class, R.layout.layout_scene_weight);
        TestSupport.await(() -> texts(scenes).contains("离车守护"));
        assertTrue(texts(scenes).contains("早晨通勤"));

        // The second place holds a scene that turns sentry mode on: the tap opens SceneActivity,
        // which runs it and toasts "已激活".
        widgets.getViewFor(scenes).findViewById(R.id.scene_layout2).performClick();
        host.settle();
        assertTrue(host.top() instanceof SceneActivity);
        TestSupport.await(() -> "已激活".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(names().contains("set_sentry_mode"));
        assertTrue(store.state(1001, "vehicle_state").get("sentry_mode").getAsBoolean());

        widgets.getViewFor(scenes).findViewById(R.id.scene_add3).performClick();
        host.settle();
        assertTrue(host.top() instanceof CreateSceneActivity);
    }

    @Test
    public void smallSceneWidgetFollowsTheScenesTheAppSaves() {
        int scenes = widgets.createWidget(SceneSmallWidget.class, R.layout.layout_scene_small_weight);
        TestSupport.await(() -> texts(scenes).contains("离车守护"));
        // The scene is deleted inside the app, not on the widget. The widget must then show the
        // add button in the second place and still list the other scene.
        host.launch().tap("sheet_top_right_item").longTapText("离车守护").pick("delete_scene");
        // the second place offers to add a scene
        TestSupport.await(() -> widgets.getViewFor(scenes).findViewById(R.id.scene_add2).getVisibility() == View.VISIBLE);
        assertTrue(texts(scenes).contains("早晨通勤"));
    }

    /**
     * The names of the commands the store has recorded, in the order they were recorded.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (Store.Command c : store.commands()) names.add(c.name);
        return names;
    }

    /** The texts a widget shows. */
    private List<String> texts(int widget) {
        List<String> texts = new ArrayList<>();
        collect(widgets.getViewFor(widget), texts);
        return texts;
    }

    /**
     * Walks the tree depth-first. A hidden view is skipped along with all its children, and an
     * empty TextView adds nothing, so the result holds only text a user could see.
     */
    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
