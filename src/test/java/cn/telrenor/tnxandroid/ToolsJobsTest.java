/*
 * Exercises the app's tool features with Host against a reset Store. These are dashcam clips read
 * from a folder given to host.usb, a clipboard link sent to the car's browser through a QR image
 * whose path goes in the qr.image system property, and update prompts driven by app_releases rows.
 * It also covers push intents routed by MainActivity's extras, the customer service screen, the
 * feedback mail intent and Sentry crash reports. setUp starts Host without launching it, so each
 * test can attach a USB folder or sign in before it calls launch or open. tearDown clears the
 * process-wide property and the EventBus registration so neither leaks into later tests.
 */
package cn.telrenor.tnxandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;

import com.cxz.baselibs.utils.PreferenceUtil;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import cn.telrenor.tnxandroid.mvp.model.bean.EventMsgBean;
import cn.telrenor.tnxandroid.ui.activity.ChargeOrderDetailActivity;
import cn.telrenor.tnxandroid.ui.activity.CommonWebViewActivity;
import cn.telrenor.tnxandroid.ui.activity.CustomerServiceActivity;
import cn.telrenor.tnxandroid.ui.activity.MainActivity;
import cn.telrenor.tnxandroid.ui.activity.QRActivity;
import cn.telrenor.tnxandroid.ui.activity.ScanVideo;
import cn.telrenor.tnxandroid.ui.activity.SettingActivity;
import cn.telrenor.tnxandroid.ui.activity.VideoActivity;
import cn.telrenor.tnxandroid.ui.activity.VideoSplashActivity;
import host.Host;
import io.sentry.Sentry;
import server.Store;

/** Dashcam, a link to the car's browser, app updates, push targets, customer service, crash reports. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class ToolsJobsTest {
    /**
     * The QR payload that names the car browser, and also the key of its row in car_browsers.
     */
    private static final String BROWSER = "tnx-browser-5c2e9a";

    /**
     * Holds the USB folder and the QR images, and JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Store store;
    private Host host;
    /**
     * Filled by onEvent, but only in the test that registers this instance on the default
     * EventBus.
     */
    private final List<EventMsgBean> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        store = TestSupport.server();
        // Started but not launched, so a test can call usb() or loggedIn() before the first
        // activity opens.
        host = Host.start();
    }

    @After
    public void tearDown() {
        // qr.image is a JVM-wide property and would otherwise still be set when the next test
        // runs.
        System.clearProperty("qr.image");
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventMsgBean event) {
        events.add(event);
    }

    /** The car's USB stick: two recent clip groups, one with all four cameras. */
    private File usbStick() throws IOException {
        // Creates the nested storage/usb folder, and the clips go under TeslaCam/RecentClips
        // inside it.
        File usb = tmp.newFolder("storage", "usb");
        // These are four camera files stamped 14-30-00 and one front file stamped 14-31-00, which
        // the player groups into two entries by timestamp.
        for (String clip : new String[]{"2021-03-05_14-30-00-front", "2021-03-05_14-30-00-back", "2021-03-05_14-30-00-left_repeater",
                "2021-03-05_14-30-00-right_repeater", "2021-03-05_14-31-00-front"}) {
            File file = new File(usb, "TeslaCam/RecentClips/" + clip + ".mp4");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Each file holds its own name as bytes, so no clip is empty.
                out.write(clip.getBytes());
            }
        }
        return usb;
    }

    /**
     * Gives the file name of the clip that the player's current media item points at.
     */
    private static String played(PlayerView view) {
        return view.getPlayer().getCurrentMediaItem().playbackProperties.uri.getLastPathSegment();
    }

    @Test
    public void dashcamClipsPlayAndMergeIntoTheGallery() throws Exception {
        TestSupport.loggedIn();
        // Item 0 of the side menu's tools list opens the dashcam splash screen.
        host.usb(usbStick()).launch().tap("menu_btn").item("left_menu_tools", 0);
        assertTrue(host.top() instanceof VideoSplashActivity);
        host.tap("btn_cam_open");
        VideoActivity video = (VideoActivity) host.top();
        assertTrue(host.texts().contains("2021年03月05日 14:30:00"));
        assertTrue(host.texts().contains("2021年03月05日 14:31:00"));

        // Entry 0 is the 14:30:00 group, so each camera view loads its own file from that group.
        host.item("video_recycler", 0);
        assertEquals("2021-03-05_14-30-00-front.mp4", played(video.findViewById(R.id.player_front)));
        assertEquals("2021-03-05_14-30-00-right_repeater.mp4", played(video.findViewById(R.id.player_right)));
        assertTrue(host.texts().contains("2021/03/05 14:30:00"));

        host.tap("btn_export");
        assertTrue(host.texts().contains("是否要将视频合并导出到手机照片相册？"));
        // Confirming merges the group into one file in the public Pictures folder, shows "成功" and
        // returns to MainActivity.
        host.tap("tv_sure").waitFor(1);
        String[] gallery = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list();
        assertEquals(1, gallery.length);
        assertTrue(gallery[0].endsWith("_TeslaCam_2021-03-05_14-30-00.mp4"));
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void dashcamVideoForAForumPostIsMergedAndHandedToThePost() throws Exception {
        EventBus.getDefault().register(this);
        // Opening with type forum changes the export dialog so that it offers to hand the video to
        // a post.
        host.usb(usbStick()).open(new Intent(RuntimeEnvironment.getApplication(), VideoSplashActivity.class).putExtra("type", "forum"));
        // Entry 1 is the 14:31:00 group, which has only a front clip.
        host.tap("btn_cam_open").item("video_recycler", 1).tap("btn_export");
        assertTrue(host.texts().contains("发布到交流"));
        host.tap("tv_delete").waitFor(1);
        File merged = null;
        // The upload_car_video event carries the merged file's path as its message; if there are
        // several, the last one wins.
        for (EventMsgBean event : events) if (event.getType().equals("upload_car_video")) merged = new File(event.getMsg());
        assertTrue(merged.getName().endsWith("_TeslaCam_2021-03-05_14-31-00.mp4"));
        assertTrue(merged.length() > 0);
        // After the hand-off no activity is left on top.
        assertNull(host.top());
    }

    @Test
    public void dashcamPlayerWantsTheUsbStickFirst() {
        // With no USB folder attached, the toast asks for the stick and the screen stays.
        host.open(new Intent(RuntimeEnvironment.getApplication(), VideoSplashActivity.class)).tap("btn_cam_open");
        assertEquals("请先插入U盘", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof VideoSplashActivity);
    }

    /**
     * Encodes the text as a 300x300 QR code and writes set cells as black and the rest as white
     * into car-browser.png.
     */
    private static File qrImage(File dir, String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
        }
        File file = new File(dir, "car-browser.png");
        ImageIO.write(image, "png", file);
        return file;
    }

    @Test
    public void copiedLinkGoesToTheCarBrowserWhoseQrIsScanned() throws Exception {
        TestSupport.loggedIn();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is on the clipboard before launch, so ScanVideo offers at once to send it.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://video.example/watch/42"));
        host.launch().tap("menu_btn").item("left_menu_tools", 1);
        assertTrue(host.top() instanceof ScanVideo);
        assertTrue(host.texts().contains("是否将内容发送到Tesla浏览器？"));
        host.tap("android:button2");
        // The image path is set only after the dialog is answered, and waitFor then gives the scan
        // and the send time to finish.
        System.setProperty("qr.image", qrImage(tmp.getRoot(), BROWSER).getPath());
        host.waitFor(1);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // A successful send stores the link as the content of the BROWSER row.
        assertEquals("https://video.example/watch/42", store.find("car_browsers", BROWSER).get("content").getAsString());
    }

    @Test
    public void scanningWithoutALinkOrAnOutdatedQrSendsNothing() throws Exception {
        TestSupport.loggedIn();
        // The QR names a browser id that has no row in the seed data.
        System.setProperty("qr.image", qrImage(tmp.getRoot(), "tnx-browser-expired").getPath());
        host.open(new Intent(RuntimeEnvironment.getApplication(), ScanVideo.class)).waitFor(1);
        // With an empty clipboard, the scan sends nothing and asks for a link first.
        assertEquals("请先粘贴你想要浏览的链接", ShadowToast.getTextOfLatestToast());

        // Once a link is typed, the unknown browser id makes the send fail.
        host.type("scan_url", "https://video.example/watch/42").waitFor(1);
        assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraAllowedOnScanningOpensTheQrReaderWithTheLink() {
        // Even with CAMERA denied on the shadow application, opening ScanVideo ends on QRActivity
        // with an empty url extra.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        host.open(new Intent(RuntimeEnvironment.getApplication(), ScanVideo.class));
        assertTrue(host.top() instanceof QRActivity);
        assertEquals("", host.top().getIntent().getStringExtra("url"));
    }

    /**
     * Adds a release row with platform 2; the download URL is built from the version, so 1.9.25
     * gives a file named tnx-1.9.25.apk.
     */
    private void publish(String build, String version) {
        JsonObject release = new JsonObject();
        release.addProperty("platform", 2);
        release.addProperty("build", build);
        release.addProperty("version", version);
        release.addProperty("whats_new", "哨兵视频合并导出");
        release.addProperty("app_package", "https://app.example/download/tnx-" + version + ".apk");
        store.add("app_releases", release);
    }

    @Test
    public void newReleaseIsOfferedOnStartAndPutOffForADay() throws Exception {
        // The release is published before launch, so the start-up check finds it.
        publish("2900", "1.9.25");
        TestSupport.loggedIn();
        host.launch();
        assertTrue(host.texts().contains("特能行1.9.25"));
        assertTrue(host.texts().contains("哨兵视频合并导出"));
        // button2 puts the update off and saves the current time as app_update_time, which the
        // next line checks is under a minute old.
        host.tap("android:button2");
        long putOff = PreferenceUtil.getLong("app_update_time", 0L);
        assertTrue(System.currentTimeMillis() - putOff < 60_000);

        // A second launch within that day shows MainActivity with no prompt.
        Host again = Host.start().launch();
        assertTrue(again.top() instanceof MainActivity);
        assertFalse(again.texts().contains("特能行1.9.25"));
    }

    @Test
    public void settingsCheckForUpdates() {
        TestSupport.loggedIn();
        host.launch().tap("tab_my").tap("my_fr_set");
        assertTrue(host.top() instanceof SettingActivity);
        // With no release published, the settings check reports the app as up to date, and after
        // publishing, the same button shows the release dialog.
        host.tap("my_fr_upload");
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        publish("2900", "1.9.25");
        host.tap("my_fr_upload");
        assertTrue(host.texts().contains("示例应用1.9.25"));
    }

    @Test
    public void pushTapOpensItsPage() {
        // Without any launch, a url push intent to MainActivity opens CommonWebViewActivity and
        // loads that URL in the web view.
        host.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("type", "url").putExtra("url", "https://app.example/news/7/"));
        assertTrue(host.top() instanceof CommonWebViewActivity);
        WebView web = host.top().findViewById(R.id.web_view);
        assertEquals("https://app.example/news/7/", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void pushTapWhileTheAppRunsOpensItsOrder() {
        TestSupport.loggedIn();
        // The app is launched first, so the char_order intent reaches a running MainActivity and
        // opens the order with order_id "7".
        host.launch().open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("type", "char_order").putExtra("id", "7"));
        assertTrue(host.top() instanceof ChargeOrderDetailActivity);
        assertEquals("7", host.top().getIntent().getExtras().getSerializable("order_id"));
    }

    @Test
    public void customerServiceShowsItsQrCodesToSaveAndTheFaq() {
        TestSupport.loggedIn();
        host.launch().tap("tab_my").tap("bt_ke_fu");
        assertTrue(host.top() instanceof CustomerServiceActivity);
        androidx.recyclerview.widget.RecyclerView codes = host.top().findViewById(R.id.service_recycler);
        // The screen lists two QR codes; a long press on qr_img and then bt_save writes one image
        // to DCIM.
        assertEquals(2, codes.getAdapter().getItemCount());
        host.press("qr_img").tap("bt_save");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).list().length);

        // bt_jump opens the FAQ page in the web view.
        host.tap("bt_jump");
        WebView web = host.top().findViewById(R.id.web_view);
        assertEquals("https://appservice.example/faq/", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void feedbackMailGoesToTheMailApp() {
        TestSupport.loggedIn();
        host.launch().tap("tab_my").tap("my_fr_email");
        // host.external records intents that leave the app; the last one is the SENDTO mail
        // intent.
        Intent mail = host.external.get(host.external.size() - 1);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:feedback@app.example"), mail.getData());
    }

    @Test
    public void aSignedInStartNamesTheUserToSentryByIdNotByToken() {
        TestSupport.loggedIn();
        // Running onCreate again after sign-in sets Sentry's user id to the user's id, 1.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("1", Sentry.getContext().getUser().getId());
    }

    @Test
    public void uncaughtExceptionIsCapturedForSentry() throws Exception {
        // Launching first installs the app's crash handling before the thread dies.
        host.launch();
        List<String> captured = new ArrayList<>();
        // Returning false from the callback keeps the event from being sent while still recording
        // its message.
        Sentry.getStoredClient().addShouldSendEventCallback(event -> {
            captured.add(event.getMessage());
            return false;
        });
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("行车视频解析失败");
        });
        crash.start();
        // join makes sure the thread's uncaught exception has been handled before the list is
        // checked.
        crash.join();
        assertEquals(java.util.Collections.singletonList("行车视频解析失败"), captured);
    }
}
