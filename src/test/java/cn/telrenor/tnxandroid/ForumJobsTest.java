/*
 * Runs the app's Forum screens end to end under Robolectric against a seeded local store. Each
 * test checks what the screens show and which rows the store gains or loses. Every test starts
 * from a fresh store from TestSupport.server() and a fresh Host. Actions go through the host by
 * view id name. Results are read from views, Toasts, the intents the host records leaving the app,
 * and the store's tables. The helpers page, row and text reach into the pager's fragments and list
 * rows, last reads a table's newest row, and picture and pick write image files and hand them back
 * as the photo picker's result.
 */
package cn.telrenor.tnxandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.yy.mobile.rollingtextview.RollingTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.OffsetDateTime;

import cn.jzvd.Jzvd;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.mvp.model.bean.GoodsDetailsBean;
import cn.telrenor.tnxandroid.ui.activity.ForumDetailsActivity;
import cn.telrenor.tnxandroid.ui.activity.LoginActivity;
import cn.telrenor.tnxandroid.ui.activity.MainActivity;
import cn.telrenor.tnxandroid.ui.activity.ReportForumActivity;
import cn.telrenor.tnxandroid.ui.adapter.ForumPagerAdapter;
import host.Host;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest {
    /**
     * Seeded store the app talks to; tests edit its rows before launching and read them back after
     * each action.
     */
    private Store store;
    private Host host;

    /**
     * A fresh store and host for each test, so posts, replies, blocks and drafts made by one test
     * never reach another.
     */
    @Before
    public void setUp() throws Exception {
        store = TestSupport.server();
        host = Host.start();
    }

    /** The list of the Forum tab's page (0 latest, 1 news, 2 hot, 3 featured). */
    private RecyclerView page(int index) {
        // getItem(index).getView() is non-null only once the pager has built that fragment's view,
        // so callers reach the Forum tab before asking for a page.
        ViewPager pager = (ViewPager) host.find("forum_parent_viewpager");
        return ((ForumPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.forum_recycler);
    }

    /** The row of a list at a position, scrolled into view. */
    private View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position with no laid-out holder, so
        // the list is scrolled there and the looper settled before the lookup.
        list.scrollToPosition(position);
        host.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Fails the test at once if the id is absent from the row or is not a TextView.
     */
    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void forumTabShowsTheLatestNewsHotAndFeaturedPostsBannersAndVideos() {
        // A fresh launch is signed out; tv_sure answers the first prompt shown at launch, after
        // which the Forum list is reachable directly.
        host.launch().tap("tv_sure");
        RecyclerView latest = page(0);
        // The store holds 12 seeded posts (anEmptyTopicOrCommentIsRefused checks that count), so a
        // first page of 10 leaves 2 for the load-more below.
        assertEquals(10, latest.getAdapter().getItemCount());
        assertEquals("有没有一起周末自驾的车友", text(row(latest, 0), R.id.forum_content));
        assertEquals("与14名真实车主交流", ((RollingTextView) host.find("car_user_num")).getText().toString());
        ((SmartRefreshLayout) latest.getParent()).autoLoadMore();
        // After autoLoadMore on the list's SmartRefreshLayout parent, settling lets the next page
        // arrive, taking the list from 10 to 12.
        host.settle();
        assertEquals(12, latest.getAdapter().getItemCount());

        XTabLayout tabs = (XTabLayout) host.find("forum_tab");
        tabs.getTabAt(1).select();
        host.settle();
        assertEquals(2, page(1).getAdapter().getItemCount());
        assertEquals("OTA 2024.14 更新内容汇总", text(row(page(1), 0), R.id.forum_content));
        // Page 2 is read without selecting its tab, so its fragment must already exist once tab 1
        // is shown.
        assertEquals("哨兵模式录到的视频，半夜有人蹭车", text(row(page(2), 0), R.id.forum_content));
        // The featured tab's red dot is visible until that tab is opened, and selecting it must
        // hide the dot as GONE.
        View redDot = tabs.getTabAt(3).getCustomView().findViewById(R.id.iv_tab_red);
        assertEquals(View.VISIBLE, redDot.getVisibility());
        tabs.getTabAt(3).select();
        host.settle();
        assertEquals(View.GONE, redDot.getVisibility());
        assertEquals(3, page(3).getAdapter().getItemCount());

        // Row 1 of the featured page holds a Jzvd player; clicking its start button makes it
        // Jzvd.CURRENT_JZVD, whose source URL must end with that clip's media path.
        Jzvd video = row(page(3), 1).findViewById(R.id.forum_jz_video);
        video.startButton.performClick();
        assertTrue(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl().toString().endsWith("/media/v5.mp4"));

        // The Banner's first child is its ViewPager. After jumping to item 0 without animation and
        // idling the main looper, the child whose left edge is 0 is the page on screen. Tapping it
        // opens that post's details.
        ViewPager banners = (ViewPager) ((Banner) host.find("forum_banner_parent")).getChildAt(0);
        banners.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < banners.getChildCount(); i++) {
            if (banners.getChildAt(i).getLeft() == 0) host.tap(banners.getChildAt(i));
        }
        assertTrue(host.top() instanceof ForumDetailsActivity);
        assertTrue(host.texts().contains("OTA 2024.14 更新内容汇总"));
        // Opening the post from the banner is expected to raise the hit count of store post 6 to
        // 3301.
        assertEquals(3301, store.find("ac", 6).get("hits").getAsInt());
    }

    /** The upload card hides a second after a post, from a thread of its own: it must not outlive the test. */
    private void cardHidden() {
        View card = host.top().findViewById(R.id.push_card_viwe);
        // Used at the end of each test that posts, after the store already holds the new post.
        TestSupport.await(() -> card.getVisibility() == View.GONE);
    }

    /** Signed in, on the Forum tab. */
    private void forumTab() {
        // Called before launch, as every signed-in test here does, so the app starts with the seed
        // account.
        TestSupport.loggedIn();
        host.launch().tap("tab_forum");
    }

    @Test
    public void aPostIsReadCommentedRepliedToAndLiked() {
        forumTab();
        // Row 6 of the latest page is the post stored as id 5, the id the reply and like checks
        // below look up.
        View post = row(page(0), 6);
        assertEquals("哨兵模式录到的视频，半夜有人蹭车", text(post, R.id.forum_content));
        host.tap(post.findViewById(R.id.item_forum_linear));
        assertTrue(host.top() instanceof ForumDetailsActivity);
        RecyclerView comments = (RecyclerView) host.find("recycler_comment_list");
        assertEquals("北京车友阿杰", text(row(comments, 0), R.id.tv_user_name));

        // Opening the comment box, typing and sending adds one row to charging_reply.
        host.tap("tv_comment").type("edit_comment", "我也遇到过").tap("tv_push");
        JsonObject comment = last("charging_reply");
        assertEquals("我也遇到过", comment.get("comment").getAsString());
        // review ties the comment to post 5 and user to the signed-in account 1, and a row for
        // user 12 lands in interactive at the same time.
        assertEquals(5, comment.get("review").getAsInt());
        assertEquals(1, comment.get("user").getAsInt());
        assertEquals(12, last("interactive").get("user").getAsInt());

        // Two comments now: the seeded one plus the one just sent.
        assertEquals(2, comments.getAdapter().getItemCount());
        // Tapping a comment's linear_const makes the next send a reply. Its text gains an @ prefix
        // with that commenter's name, reply_to holds 5, and the interactive row gets type 3.
        host.tap(row(comments, 0).findViewById(R.id.linear_const));
        host.type("edit_comment", "谢谢提醒").tap("tv_push");
        assertEquals("@北京车友阿杰 谢谢提醒", last("charging_reply").get("comment").getAsString());
        assertEquals(5, last("charging_reply").get("reply_to").getAsInt());
        assertEquals(3, last("interactive").get("type").getAsInt());
        // Three replies counted: the seeded comment plus the comment and the reply sent here.
        assertEquals("全部回复 · 3", ((TextView) host.find("tv_reply_count")).getText().toString());

        // Liking stores a one-element likes array on post 5. After going back, row 6 shows 1 like
        // and 3 comments, so the list's counts follow what was done on the details screen.
        host.tap("linear_like");
        assertEquals("[13]", store.find("ac", 5).get("likes").toString());
        host.back();
        post = row(page(0), 6);
        assertEquals("1", text(post, R.id.tv_like_num));
        assertEquals("3", text(post, R.id.tv_comment_num));
    }

    /**
     * Newest row of a table, taken as its last element; called only after the action under test
     * has added a row.
     */
    private JsonObject last(String table) {
        return store.table(table).get(store.table(table).size() - 1);
    }

    @Test
    public void aPostIsCopiedReportedAndItsAuthorBlocked() {
        forumTab();
        // Row 5 of the latest page is the post whose body the long press below copies.
        host.tap(row(page(0), 5).findViewById(R.id.item_forum_linear));
        // A long press on the post body puts its full text on the system clipboard, read back as
        // the primary clip's first item.
        host.find("forum_content").performLongClick();
        ClipboardManager clipboard = (ClipboardManager) host.top().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("冬天续航怎么保持？预热电池真的有用", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        host.tap("bt_more").tap("bt_report");
        // Picks entry 2 of the report list dialog and confirms with the dialog's positive button.
        // The ugcreport row then records cr 7 and reason 2, and a success toast shows.
        host.item("select_dialog_listview", 2).tap("android:button1");
        JsonObject report = last("ugcreport");
        assertEquals(7, report.get("cr").getAsInt());
        assertEquals(2, report.get("reason").getAsInt());
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());

        // Blocking asks for confirmation first, stores user 13 as blocked in userblock and returns
        // to MainActivity.
        host.tap("bt_more").tap("bt_shield");
        assertTrue(host.texts().contains("是否屏蔽该用户"));
        host.tap("tv_sure");
        assertEquals(13, last("userblock").get("blocked").getAsInt());
        assertTrue(host.top() instanceof MainActivity);
        // Every row of the reloaded latest page is checked, so no post by the blocked author may
        // remain anywhere in it.
        host.tap("tab_forum");
        RecyclerView latest = page(0);
        for (int i = 0; i < latest.getAdapter().getItemCount(); i++) {
            assertFalse(text(row(latest, i), R.id.tv_user_name).equals("北京车友阿杰"));
        }
    }

    /** The album answers its caller with these items, as the content picker hands them back. */
    private void pick(Uri... items) {
        // ClipData is built from the first URI, so items must hold at least one. The label is left
        // empty and the rest are appended in order.
        ClipData picked = ClipData.newRawUri("", items[0]);
        for (int i = 1; i < items.length; i++) picked.addItem(new ClipData.Item(items[i]));
        // The picker intent is the last one the host recorded leaving the app, so pick must follow
        // the tap that opens the picker.
        Intent chooser = host.external.get(host.external.size() - 1);
        Intent result = new Intent();
        result.setClipData(picked);
        // receiveResult delivers RESULT_OK with the clip to the top activity's onActivityResult,
        // as the picker would on return.
        shadowOf(host.top()).receiveResult(chooser, Activity.RESULT_OK, result);
        host.settle();
    }

    /**
     * Writes a 40 by 30 JPEG of one solid colour into the app's cache directory; distinct names
     * keep several pictures apart within one test.
     */
    private File picture(String name, int color) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void aTopicWithPhotosAndAStickerIsUploadedAndPosted() throws Exception {
        forumTab();
        // Signed in, add_forum opens the topic editor; signed out it leads to LoginActivity
        // instead (see likingCommentingAndPostingAskForALogin).
        host.tap("add_forum");
        assertTrue(host.top() instanceof ReportForumActivity);
        host.type("comment_edit", "新买的脚垫到了");
        GridView grid = (GridView) host.find("grid_view_add_img");
        // Tapping grid cell 0 opens the picker that pick answers on the next line.
        host.item("grid_view_add_img", 0);
        pick(Uri.fromFile(picture("mat-1.jpg", Color.RED)), Uri.fromFile(picture("mat-2.jpg", Color.BLUE)));
        assertTrue(host.top() instanceof ReportForumActivity);
        // Two photos give three cells, while the single video in
        // aVideoTopicIsKeptAsADraftThenPosted gives one.
        assertEquals(3, grid.getAdapter().getCount());

        // the sticker bar rides on the soft keyboard, which this device doesn't draw
        host.top().findViewById(R.id.expression_relative).setVisibility(View.VISIBLE);
        // Opens the sticker panel; row 4 of its list is the sticker whose value good is checked as
        // the post's emoji below.
        host.tap("tv_expression");
        RecyclerView stickers = (RecyclerView) host.find("expression_grid");
        host.tap(row(stickers, 4));
        // back closes the sticker panel before bt_publish. The upload finishes asynchronously, so
        // the store is polled until its 12 seeded posts become 13.
        host.back().tap("bt_publish");
        TestSupport.await(() -> store.table("ac").size() == 13);
        JsonObject post = last("ac");
        assertEquals("新买的脚垫到了", post.get("comment").getAsString());
        assertEquals("good", post.get("emoji").getAsString());
        // The post carries the car's display name and the first photo as its picture. The second
        // photo is the only entry in pictures, so the cover is not repeated there.
        assertEquals("小红", post.get("then_display_name").getAsString());
        assertTrue(post.getAsJsonObject("picture").get("large").getAsString().matches("media/forum-media/charging_review/\\d+_mat-1.jpg"));
        assertEquals(1, post.getAsJsonArray("pictures").size());

        // Settling lets MainActivity come back and the list reload with the new post at the top.
        host.settle();
        assertTrue(host.top() instanceof MainActivity);
        assertEquals("新买的脚垫到了", text(row(page(0), 0), R.id.forum_content));
        // The status text is looked up from the window's decor view rather than through host.find.
        assertEquals("发布成功", text(host.top().getWindow().getDecorView(), R.id.tv_push_state));
        View card = host.top().findViewById(R.id.push_card_viwe);
        TestSupport.await(() -> card.getVisibility() == View.GONE);
        // Once the card has hidden, a further wait and settle give anything that would show it
        // again time to run before the final check.
        Thread.sleep(800);
        host.settle();
        // Douyin is not installed: the card doesn't come back to offer sharing there
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void aPostsStationOfAnUnlistedBrandOpensOnTheMap() {
        // Post 8's station is given another brand before launch; tapping that post's station card
        // must still open the station.
        store.find("ac", 8).getAsJsonObject("charging_station").addProperty("brand", "普天");
        TestSupport.loggedIn();
        // A location fix is set before launch, and the map tab is opened once before the Forum
        // tab.
        host.locate(31.2304, 121.4737).launch().tap("tab_station").tap("tab_forum");
        // Scans down the latest page until the post whose text starts with the station's prefix;
        // row() scrolls each position into view on the way.
        int i = 0;
        while (!text(row(page(0), i), R.id.forum_content).startsWith("国贸")) i++;
        host.tap(row(page(0), i).findViewById(R.id.car_station_linear));
        // The station's name on screen shows that its sheet opened.
        assertTrue(host.texts().contains("国贸商城充电站"));
    }

    @Test
    public void aVideoTopicIsKeptAsADraftThenPosted() throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sentry.mp4");
        // The file holds 2048 zero bytes. The shadow retriever answers duration, size and rotation
        // from the metadata registered for this path, so the bytes are never decoded.
        Files.write(clip.toPath(), new byte[2048]);
        // Duration is in milliseconds, so 15000 is a 15-second clip.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
        // filmed upright: stored landscape, turned a quarter
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90");
        forumTab();
        host.tap("add_forum").type("comment_edit", "哨兵又录到了");
        GridView grid = (GridView) host.find("grid_view_add_img");
        host.item("grid_view_add_img", 0);
        pick(Uri.fromFile(clip));
        // A picked video fills the grid on its own with one cell, unlike the two photos earlier
        // that gave three.
        assertEquals(1, grid.getAdapter().getCount());

        // Going back with text and a video asks whether to keep the edit. tv_sure saves a draft,
        // and isPortrait reports the turned clip as upright.
        host.back();
        assertTrue(host.texts().contains("保留此次编辑?"));
        host.tap("tv_sure");
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(App.getAppInstance().draftsBox.isPortrait());
        // With a saved draft, the editor first offers the drafts box, and accepting it restores
        // the typed text.
        host.tap("add_forum");
        assertTrue(host.texts().contains("是否打开草稿箱"));
        host.tap("tv_sure");
        assertEquals("哨兵又录到了", ((TextView) host.find("comment_edit")).getText().toString());
        host.tap("bt_publish");
        TestSupport.await(() -> store.table("ac").size() == 13);
        JsonObject post = last("ac");
        assertTrue(post.get("video").getAsString().matches("media/forum-media/charging_review/\\d+_sentry.mp4"));
        assertEquals(1080, post.get("width").getAsInt());
        // With rotation 90, the stored 1920 by 1080 frame is posted as 1080 wide and 1920 high.
        assertEquals(1920, post.get("height").getAsInt());
        host.settle();
        // A successful post clears the saved draft.
        assertFalse(App.getAppInstance().draftsBox.isSave());
        cardHidden();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anOwnersReferralPosterIsShownSavedAndFollowedToTheReferralPage() {
        // Registers a browser activity with a default https VIEW filter on the shadow package
        // manager, so an https link resolves to a handler.
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
        host.launch().tap("tv_sure");
        View post = row(page(0), 1);
        assertEquals("电动小王", text(post, R.id.tv_user_name));
        // Tapping row 1's avatar opens the author's referral poster, showing the code and the
        // offer text that names the author.
        host.tap(post.findViewById(R.id.user_icon));
        assertTrue(host.texts().contains("wang12345"));
        assertTrue(host.texts().contains("使用该引荐码购买Tesla，您和电动小王均可获赠"));

        // Under NATIVE graphics the poster is drawn to a real bitmap. Saving writes exactly one
        // PNG into the public DCIM folder and toasts success.
        host.tap("tv_save_img");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));

        host.tap(post.findViewById(R.id.user_icon));
        // The referral page goes out as an ACTION_CHOOSER whose EXTRA_INTENT views a referral URL
        // ending in the author's code.
        host.tap("tv_gf_buy");
        Intent chooser = host.external.get(host.external.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent page = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.tesla.cn/referral/wang12345", page.getDataString());
    }

    @Test
    public void theForumIsSearchedByAKeywordOrAHotKeyword() {
        // The search screen first shows hot keywords as a tag flow of 4 tags.
        host.launch().tap("tv_sure").tap("iv_search");
        TagFlowLayout hot = (TagFlowLayout) host.find("hot_flow");
        assertEquals("超充", ((TextView) hot.getChildAt(0)).getText().toString());
        assertEquals(4, hot.getChildCount());

        host.type("edit_search", "超充");
        // An Enter ACTION_DOWN on the search box runs the search, and settle lets the two results
        // arrive.
        host.find("edit_search").dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        host.settle();
        RecyclerView results = (RecyclerView) host.find("search_recycler");
        assertEquals(2, results.getAdapter().getItemCount());
        CharSequence first = ((TextView) row(results, 0).findViewById(R.id.forum_content)).getText();
        assertEquals("望京超充今晚不用排队，V3 桩速度很快", first.toString());
        // Exactly one coloured span marks the keyword, starting at 2, the offset of the keyword's
        // first character in that result's text.
        ForegroundColorSpan[] marked = ((Spanned) first).getSpans(0, first.length(), ForegroundColorSpan.class);
        assertEquals(1, marked.length);
        assertEquals(2, ((Spanned) first).getSpanStart(marked[0]));
        // Searching also raises the count of search row 1 in the store to 13.
        assertEquals(13, store.find("searches", 1).get("count").getAsInt());

        // iv_back returns to the hot keywords on the same screen, since the same results list is
        // read afterwards. Tapping tag 1 fills the box with that keyword and searches again,
        // leaving one result.
        host.tap("iv_back");
        host.tap(hot.getChildAt(1));
        assertEquals("续航", ((TextView) host.find("edit_search")).getText().toString());
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("冬天续航怎么保持？预热电池真的有用", text(row(results, 0), R.id.forum_content));
    }

    @Test
    public void messagesAreReadMarkedAllReadAndLeadToTheirPost() {
        forumTab();
        // The unread badge shows 3 before the messages screen opens.
        assertEquals("3", ((TextView) host.find("tv_news_count")).getText().toString());
        host.tap("img_news");
        RecyclerView news = (RecyclerView) host.find("news_recycler");
        // Four messages are listed; the first is a like that still shows its unread marker.
        assertEquals(4, news.getAdapter().getItemCount());
        View like = row(news, 0);
        assertEquals("北京车友阿杰", text(like, R.id.news_user_name));
        assertTrue(text(like, R.id.news_user_title).endsWith("点赞了你发布的交流"));
        assertEquals(View.VISIBLE, like.findViewById(R.id.read_view).getVisibility());

        // tv_right marks all read: every interactive row gets is_readed true, and the marker turns
        // INVISIBLE, keeping its space in the row.
        host.tap("tv_right");
        for (JsonObject item : store.table("interactive")) assertTrue(item.get("is_readed").getAsBoolean());
        assertEquals(View.INVISIBLE, row(news, 0).findViewById(R.id.read_view).getVisibility());

        // Message 1 opens the post it concerns, which has exactly one comment.
        host.tap(row(news, 1));
        assertTrue(host.top() instanceof ForumDetailsActivity);
        assertEquals("新车到手一个月，分享几张照片", ((TextView) host.find("forum_content")).getText().toString());
        RecyclerView comments = (RecyclerView) host.find("recycler_comment_list");
        assertEquals(1, comments.getAdapter().getItemCount());
        assertTrue(text(row(comments, 0), R.id.tv_comment_context).startsWith("轮毂是原厂的吗"));
        host.back().back();
        // After two backs, tv_news_count is found through img_news's root view and must be GONE.
        assertEquals(View.GONE, host.find("img_news").getRootView().findViewById(R.id.tv_news_count).getVisibility());
    }

    /** The list of a page of the activity's pager with that id name. */
    private RecyclerView page(String pager, int index) {
        // Same lookup as page(int), for a pager other than the Forum tab's.
        ViewPager pages = (ViewPager) host.find(pager);
        return ((ForumPagerAdapter) pages.getAdapter()).getItem(index).getView().findViewById(R.id.forum_recycler);
    }

    @Test
    public void myPostsRepliesAndLikesAreListedAndDeleted() {
        TestSupport.loggedIn();
        // my_forum opens a pager of three lists: own posts, own replies and liked posts.
        host.launch().tap("tab_my").tap("my_forum");
        RecyclerView posts = page("order_viewpager", 0);
        assertEquals(2, posts.getAdapter().getItemCount());
        assertEquals("国贸充电站车位被油车占了，大家注意", text(row(posts, 0), R.id.forum_content));
        host.tap(row(posts, 0).findViewById(R.id.item_forum_linear));
        // Deleting from the details screen removes post 8 from the store, and the list drops to
        // the one remaining post.
        host.tap("tv_delete");
        assertEquals(null, store.find("ac", 8));
        assertEquals(1, posts.getAdapter().getItemCount());
        assertEquals("新车到手一个月，分享几张照片", text(row(posts, 0), R.id.forum_content));

        RecyclerView replies = page("order_viewpager", 1);
        // A reply row shows the reply's text above the comment it answers.
        View reply = row(replies, 0);
        assertEquals("天津那边超充多吗", text(reply, R.id.tv_reply_comment));
        assertEquals("第一次跑长途，北京到天津全程辅助驾驶，很轻松", text(reply, R.id.tv_parent_comment));
        host.tap(reply);
        // Deleting reply 3 removes it from the store and empties the replies page.
        host.tap("tv_delete");
        assertEquals(null, store.find("charging_reply", 3));
        assertEquals(0, replies.getAdapter().getItemCount());

        RecyclerView likes = page("order_viewpager", 2);
        assertEquals(2, likes.getAdapter().getItemCount());
        // Row 1 of the liked posts opens that post's details.
        host.tap(row(likes, 1).findViewById(R.id.item_forum_linear));
        assertTrue(host.top() instanceof ForumDetailsActivity);
        assertEquals("哨兵模式录到的视频，半夜有人蹭车", ((TextView) host.find("forum_content")).getText().toString());
    }

    @Test
    public void aBlockedUserIsUnblocked() {
        TestSupport.loggedIn();
        // shield_relative opens the blocked-users list, which holds one seeded user with an
        // unblock button.
        host.launch().tap("tab_my").tap("shield_relative");
        RecyclerView blocked = (RecyclerView) host.find("shield_recycler");
        assertEquals(1, blocked.getAdapter().getItemCount());
        View user = row(blocked, 0);
        assertEquals("资讯小编", text(user, R.id.user_name_tv));
        assertEquals("解除屏蔽", text(user, R.id.shield_bt));
        host.tap(user.findViewById(R.id.shield_bt));
        // Unblocking empties both userblock and the list.
        assertTrue(store.table("userblock").isEmpty());
        assertEquals(0, blocked.getAdapter().getItemCount());
        // Back on the Forum, the news page lists 2 posts, the same count the signed-out first test
        // sees.
        host.back().tap("tab_forum");
        ((XTabLayout) host.find("forum_tab")).getTabAt(1).select();
        host.settle();
        assertEquals(2, page(1).getAdapter().getItemCount());
    }

    @Test
    public void ownersStatisticsShowVersionsModelsColoursAndDrivingAssistance() {
        forumTab();
        XTabLayout tabs = (XTabLayout) host.find("forum_tab");
        // Tab 4 is a statistics page rather than a post list.
        assertEquals("大数据", tabs.getTabAt(4).getText().toString());
        tabs.getTabAt(4).select();
        host.settle();
        RecyclerView versions = (RecyclerView) host.find("ota_recycler");
        // Five OTA versions show at first; tv_show_more lists 7 and changes its own label.
        assertEquals(5, versions.getAdapter().getItemCount());
        assertEquals("2024.14.9", text(row(versions, 0), R.id.tv_ota_name));
        assertEquals("33%", text(row(versions, 0), R.id.tv_percentage));
        host.tap("tv_show_more");
        assertEquals(7, versions.getAdapter().getItemCount());
        assertEquals("收起", ((TextView) host.find("tv_show_more")).getText().toString());

        LinearLayout models = (LinearLayout) host.find("car_linear");
        assertEquals(4, models.getChildCount());
        // Model and colour entries put the percentage and the name on two lines of one TextView;
        // the driving-assistance row has 3 children.
        assertEquals("50%\nModel Y", ((TextView) models.getChildAt(0)).getText().toString());
        assertEquals("33%\n珍珠白", ((TextView) ((LinearLayout) host.find("color_linear")).getChildAt(0)).getText().toString());
        assertEquals(3, ((LinearLayout) host.find("fsd_linear")).getChildCount());
    }

    @Test
    public void aProductCardIsPostedWithTheTopic() {
        TestSupport.loggedIn();
        host.launch();
        // The store's row for product group 101 is turned into a ResultsBean by Gson and passed as
        // the product extra with type details.
        GoodsDetailsBean.ResultsBean product = new Gson().fromJson(store.find("tshop_groups", "101"), GoodsDetailsBean.ResultsBean.class);
        host.open(new Intent(host.top(), ReportForumActivity.class).putExtra("product", product).putExtra("type", "details"));
        assertTrue(host.texts().contains("哨兵模式U盘套装"));
        host.type("comment_edit", "U盘很好用").tap("bt_publish");
        TestSupport.await(() -> store.table("ac").size() == 13);
        // The new post links to group 101, and its list row shows the product card with title and
        // sold count.
        assertEquals("101", last("ac").getAsJsonObject("tshop_group").get("id").getAsString());
        host.tap("tab_forum");
        View post = row(page(0), 0);
        assertEquals(View.VISIBLE, post.findViewById(R.id.include_product).getVisibility());
        assertEquals("哨兵模式U盘套装", text(post, R.id.tv_product_title));
        assertEquals("已售36", text(post, R.id.tv_buy_num));
        cardHidden();
    }

    @Test
    public void likingCommentingAndPostingAskForALogin() {
        host.launch().tap("tv_sure");
        // Signed out, a like is refused with a toast and the login screen; add_forum and the
        // comment button also lead to login.
        host.tap(row(page(0), 0).findViewById(R.id.tv_like_num));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof LoginActivity);
        host.back().tap("add_forum");
        assertTrue(host.top() instanceof LoginActivity);
        host.back().tap(row(page(0), 0).findViewById(R.id.item_forum_linear));
        host.tap("tv_comment");
        assertTrue(host.top() instanceof LoginActivity);
        // Nothing reached the store: post 12 still has an empty likes array and the 5 seeded
        // replies remain.
        assertEquals("[]", store.find("ac", 12).get("likes").toString());
        assertEquals(5, store.table("charging_reply").size());
    }

    @Test
    public void anEmptyTopicOrCommentIsRefused() {
        forumTab();
        // Three spaces count as empty, so the text is trimmed before the check, and the editor
        // stays open.
        host.tap("add_forum").type("comment_edit", "   ").tap("bt_publish");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof ReportForumActivity);
        // Clearing the box before back avoids the keep-draft prompt that text raises (see the
        // video draft test).
        host.type("comment_edit", "").back();
        host.tap(row(page(0), 0).findViewById(R.id.item_forum_linear));
        // An untouched comment box gets its own refusal message.
        host.tap("tv_comment").tap("tv_push");
        assertEquals("请先输入评论", ShadowToast.getTextOfLatestToast());
        // Counts stay at the seeded 12 posts and 5 replies.
        assertEquals(12, store.table("ac").size());
        assertEquals(5, store.table("charging_reply").size());
    }

    @Test
    public void aTopicFromAChargingCarCarriesTheStationCard() {
        // With car 1001 charging, and order 501 set to status 2 and ending now, the editor fills
        // in a station address, and the posted topic carries station 21.
        store.state(1001, "charge_state").addProperty("charging_state", "Charging");
        JsonObject order = store.find("charge_orders", 501);
        order.addProperty("startChargeSeqStat", 2);
        order.addProperty("endTime", OffsetDateTime.now().toString());
        forumTab();
        host.tap("add_forum").type("comment_edit", "边充电边发帖");
        assertEquals("人民广场地下停车场充电站", ((TextView) host.find("tv_address")).getText().toString());
        host.tap("bt_publish");
        TestSupport.await(() -> store.table("ac").size() == 13);
        assertEquals(21, last("ac").getAsJsonObject("charging_station").get("id").getAsInt());
        cardHidden();
    }

    @Test
    public void aFailedUploadKeepsTheTopicAsADraftToPostAgain() throws Exception {
        forumTab();
        host.tap("add_forum").type("comment_edit", "充电口盖坏了");
        host.item("grid_view_add_img", 0);
        pick(Uri.fromFile(picture("port.jpg", Color.GRAY)));
        String token = store.user(1).get("token").getAsString();
        // The user's token is swapped before publishing, so the upload is refused. The topic goes
        // to the drafts box and the store still holds 12 posts.
        store.user(1).addProperty("token", "expired");
        host.tap("bt_publish");
        assertEquals("已存入草稿箱", text(host.top().getWindow().getDecorView(), R.id.tv_push_state));
        assertTrue(App.getAppInstance().draftsBox.isSave());
        assertEquals(12, store.table("ac").size());

        // With the token restored, push_relative reopens the draft with its text, and publishing
        // then adds post 13.
        store.user(1).addProperty("token", token);
        host.tap("push_relative");
        assertEquals("充电口盖坏了", ((TextView) host.find("comment_edit")).getText().toString());
        host.tap("bt_publish");
        TestSupport.await(() -> store.table("ac").size() == 13);
        assertEquals("充电口盖坏了", last("ac").get("comment").getAsString());
        cardHidden();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureWithAQrCodeIsPostedForItsAuthorOnly() throws Exception {
        // Draws a 200 by 200 QR code pixel by pixel from the BitMatrix and saves it as PNG; NATIVE
        // graphics gives real pixels.
        BitMatrix code = new QRCodeWriter().encode("https://shop.example/invite/42", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) bitmap.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        forumTab();
        host.tap("add_forum").type("comment_edit", "扫码领券");
        host.item("grid_view_add_img", 0);
        pick(Uri.fromFile(file));
        host.tap("bt_publish");
        TestSupport.await(() -> store.table("ac").size() == 13);
        // A picture holding a QR code leaves the post with is_public false, yet the author still
        // sees it at the top of the latest list.
        assertFalse(last("ac").get("is_public").getAsBoolean());
        host.settle();
        assertEquals("扫码领券", text(row(page(0), 0), R.id.forum_content));
        cardHidden();
    }

    @Test
    public void aPostThatIsGoneSaysSoAndCloses() {
        host.launch().tap("tv_sure");
        View post = row(page(0), 0);
        // Post 12 is removed after the list loaded, so its row still shows. Opening it toasts that
        // the post is gone and the app stays on MainActivity.
        store.table("ac").remove(store.find("ac", 12));
        host.tap(post.findViewById(R.id.item_forum_linear));
        assertEquals("该交流不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof MainActivity);
    }
}
