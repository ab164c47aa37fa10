/*
 * Plays up to four camera clips at once, one per player view, and can merge them with FFmpegKit
 * into a single two-by-two grid video. Clips come from a folder list that the presenter builds
 * under the removable card's camera folder, or from the system document picker when no card is
 * found. Each clip is routed to a player slot by a word in its path and recorded in listUrls. The
 * seek bar, the timer runnable, the output-name builder and the FFmpeg command builder all read
 * that map. An export builds a filter graph, runs it asynchronously, posts the output path on the
 * event bus and closes the activity; width and height must be set before it starts.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.mvp.contract.VideoContract;
import cn.telrenor.tnxandroid.mvp.model.bean.EventMsgBean;
import cn.telrenor.tnxandroid.mvp.model.bean.VideoBean;
import cn.telrenor.tnxandroid.mvp.model.bean.VideoPathBean;
import cn.telrenor.tnxandroid.mvp.presenter.VideoPresenter;
import cn.telrenor.tnxandroid.ui.dialog.BottomCommonDialog;
import cn.telrenor.tnxandroid.ui.dialog.SceneDialog;
import cn.telrenor.tnxandroid.utils.RxFFmpegCommandList;
import cn.telrenor.tnxandroid.utils.Utils;

import com.arthenica.ffmpegkit.ExecuteCallback;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.Session;
import com.arthenica.ffmpegkit.SessionState;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cxz.baselibs.base.BaseMvpActivity;
import com.cxz.baselibs.utils.MyLog;
import com.cxz.baselibs.utils.ToastUtils;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.snackbar.Snackbar;
import com.huantansheng.easyphotos.utils.file.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoActivity extends BaseMvpActivity<VideoPresenter> implements VideoContract.View {
    private static final String TAG = "player";
    /**
     * WRITE_REQUEST_CODE makes onActivityResult export straight to the returned document's path,
     * while READ_REQUEST_CODE matches the multi-select picker opened by onSelectVideoClick.
     */
    private static final int WRITE_REQUEST_CODE = 43;
    private static final int READ_REQUEST_CODE = 123;
    /**
     * One player view per camera; play_video picks among them by path text, and the seek bar and
     * play button act on all four, skipping any without a player.
     */
    @BindView(R.id.player_front)
    PlayerView video_front;
    @BindView(R.id.player_back)
    PlayerView video_back;
    @BindView(R.id.player_left)
    PlayerView video_left;
    @BindView(R.id.player_right)
    PlayerView video_right;
    /**
     * Cover views over the four players; play_video hides the matching one when its slot gets a
     * clip.
     */
    @BindView(R.id.player_back_bg)
    View video_back_bg;
    @BindView(R.id.player_left_bg)
    View video_left_bg;
    @BindView(R.id.player_right_bg)
    View video_right_bg;
    @BindView(R.id.player_front_bg)
    View video_front_bg;
    /**
     * The range is in milliseconds, because the max comes from a player's duration and the
     * progress from its current position.
     */
    @BindView(R.id.process_bar)
    SeekBar process_bar;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.btn_play)
    ImageButton btn_play;
    @BindView(R.id.btn_export)
    TextView btn_export;

    @BindView(R.id.navi_to_douyin)
    Button douyinBtn;

    @BindView(R.id.navi_to_taobao)
    Button taobaoBtn;


    @BindView(R.id.btn_cam_open)
    Button openBtn;

    @BindView(R.id.textView3)
    TextView textView3;

    @BindView(R.id.bottom_linear)
    LinearLayout bottomLinear;
    @BindView(R.id.video_recycler)
    RecyclerView videoRecycelr;

    @BindView(R.id.file_manger)
    ConstraintLayout fileManger;


    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_file_name)
    TextView tvFileName;
    @BindView(R.id.text_help)
    TextView text_help;
    @BindView(R.id.img_back_bg)
    ImageView imgBack;

    @BindView(R.id.tv_sentry)
    TextView tvSentry;

    @BindView(R.id.tv_forever)
    TextView tvForever;

    @BindView(R.id.tv_saved)
    TextView tvSaved;

    /**
     * Created on the activity's main thread, so updateVideoTime runs there every 100 ms; onDestroy
     * removes it.
     */
    private Handler updateHandler = new Handler();
    private long startTime;
    private long endTime;
    /**
     * Used both to request the storage permission and to match the answer;
     * onRequestPermissionsResult compares against this.requestCode because its parameter has the
     * same name.
     */
    private Integer requestCode = 100;
    /**
     * Current tab: 0 for recent, 1 for saved and 2 for sentry, set by OnClick; onFileManagerClick
     * only reacts to 1 and 2.
     */
    private int state = 0;
    /**
     * List position of the last opened folder, used to scroll back to it; OnClick sets it to 0
     * through initTextState, and to -1 for the recent tab.
     */
    private int saveIndex = -1;
    /**
     * Position of the last clicked clip row; a folder click scrolls to it only when the folder
     * sits at that same position.
     */
    private int inIndex = -1;
    private ProgressDialog mProgressDialog;


    private String selectorFileName = "";
    /**
     * Start time of the selected clip in epoch seconds, as text; drawtext adds the frame time to
     * it, and an empty value drops the timestamp from the export.
     */
    private String selectorFileTime = "";

    /**
     * Read from the intent extra "is_form_forum"; it changes the export button label, the progress
     * message and which dialog the export button opens.
     */
    private boolean isFromForum = false;
    private boolean isToPhoto;
    private BottomCommonDialog bottomCommonDialog;
    private VideoFileListAdapter videoFileListAdapter;
    private SceneDialog sceneDialog;
    /**
     * Size of one grid tile; the output canvas is twice as large each way, so 640x480 gives
     * 1280x960 and 1280x960 gives 2560x1920.
     */
    private int width = 640;
    private int height = 480;
    private int savePath = 0;
    /**
     * Output path of the current export, kept so the completion callback and saveVedio can read it
     * after runFfmpeg returns.
     */
    private String videoPath;

    /**
     * Keyed like listUrls, but holds each clip's path string, written by play_video.
     */
    private HashMap<String, String> listFile = new HashMap<>();
    /**
     * Camera key ("front", "back", "left", "right") to the loaded clip; a second clip for the same
     * camera replaces the first, so it holds at most four entries. HashMap order is not load
     * order, so loops that stop at the first key pick an unspecified camera.
     */
    private HashMap<String, Uri> listUrls;

    @Override
    protected VideoPresenter createPresenter() {
        return new VideoPresenter();
    }

    /**
     * Asks only when the write permission is missing; the answer arrives in
     * onRequestPermissionsResult, which closes the activity on denial.
     */
    private void checkPermission() {
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, requestCode);
        }
    }

    /**
     * Seeking happens only when the finger is lifted, so dragging the thumb does not seek
     * continuously; the progress value is milliseconds, matching seekTo.
     */
    private void bindProcessBar() {
        process_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Each player is sought separately to the same millisecond, so the views line up
                // only as closely as their seeks land.
                if (video_front.getPlayer() != null)
                    video_front.getPlayer().seekTo(seekBar.getProgress());

                if (video_back.getPlayer() != null)
                    video_back.getPlayer().seekTo(seekBar.getProgress());

                if (video_left.getPlayer() != null)
                    video_left.getPlayer().seekTo(seekBar.getProgress());

                if (video_right.getPlayer() != null)
                    video_right.getPlayer().seekTo(seekBar.getProgress());
            }
        });
    }

    /**
     * Does nothing when openProgressDialog has not run yet.
     */
    private void cancelProgressDialog(String content) {
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
    }

    /**
     * Copies in 1 KB chunks and returns true when the copy finishes; a missing, non-file or
     * unreadable source returns false before anything is written, and any exception returns false.
     * An existing target file is truncated and overwritten.
     */
    public boolean copyFile(String oldPath, String newPath) {
        try {
            int byteread = 0;
            File oldFile = new File(oldPath);
            if (!oldFile.exists())  //文件不存在时
            {
                MyLog.e("--Method--", "copyFile:  oldFile not exist.");
                return false;
            } else if (!oldFile.isFile())  //不为文件时
            {
                MyLog.e("--Method--", "copyFile:  oldFile not file.");
                return false;
            } else if (!oldFile.canRead())  //判断文件是否可读
            {
                MyLog.e("--Method--", "copyFile:  oldFile cannot read.");
                return false;
            }
            MyLog.i(TAG, "input = " + oldPath + " out = " + newPath);
            FileInputStream inStream = new FileInputStream(oldPath);
            FileOutputStream fileOutputStream = new FileOutputStream(newPath); // 要保存的地址
            byte[] buffer = new byte[1024]; // 每次存储1024个字节
            while ((byteread = inStream.read(buffer)) != -1) { //循环取出流中的数据，每次循环取出的数据量由上面buffer的长度决定
                fileOutputStream.write(buffer, 0, byteread); //写入至磁盘
            }

            inStream.close(); // 关闭
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, which leaves tInfo null
     * and gives false.
     */
    private boolean isPkgInstalled(Context context, String pkgName) {
        PackageInfo tInfo = null;
        try {
            tInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return tInfo != null;
    }


    /**
     * Copies an asset into the cache directory once so FFmpeg can read it as a plain file path.
     * Returns null when the file cannot be created or an IOException occurs; getBoxblur uses the
     * result as is.
     */
    private String copyAssetAndWrite(String fileName) {
        try {
            File cacheDir = getCacheDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            File outFile = new File(cacheDir, fileName);
            if (!outFile.exists()) {
                boolean res = outFile.createNewFile();
                if (!res) {
                    return null;
                }
            } else {
                // A cached file longer than 10 bytes is reused without copying; one of 10 bytes or
                // fewer, such as an empty file left by a failed write, is copied again.
                if (outFile.length() > 10) {//表示已经写入一次
                    return outFile.getPath();
                }
            }
            InputStream is = getAssets().open(fileName);
            FileOutputStream fos = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int byteCount;
            while ((byteCount = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            fos.flush();
            is.close();
            fos.close();
            return outFile.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Any failure to start the view intent, such as no app handling the link, is only logged.
     */
    private void naviToApp(Activity context, String link) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            //没安装抖音客户端
        }
    }

    /**
     * Utils.openProgressDialog builds the dialog; setProgressDialog later feeds it values from the
     * FFmpeg statistics.
     */
    private void openProgressDialog() {
        mProgressDialog = Utils.openProgressDialog(this);
        if (isFromForum)
            mProgressDialog.setMessage("正在处理中请不要锁屏或切换程序");
        else
            mProgressDialog.setMessage("正在导出请不要锁屏或切换程序");
    }

    /**
     * Returns the path of the last removable volume found. Returns "not" when there is none, when
     * the reflection throws, or when the found path does not contain "storage". getPath and
     * isRemovable are reached by reflection. listUrls must exist before this runs, because the
     * removable branch reads its size.
     */
    public String externalSDCardPath() {
        String path = "";
        try {
            StorageManager sm = (StorageManager) getSystemService(Context.STORAGE_SERVICE);
            List<StorageVolume> list = sm.getStorageVolumes();
            Class<?> volume = Class.forName("android.os.storage.StorageVolume");
            Method getPath = volume.getDeclaredMethod("getPath");
            Method isRemovable = volume.getDeclaredMethod("isRemovable");
            getPath.setAccessible(true);
            isRemovable.setAccessible(true);
            // Every removable volume overwrites path, so with several cards the last one in list
            // order wins.
            for (StorageVolume storageVolume : list) {
                String mPath = (String) getPath.invoke(storageVolume);
                Boolean isRemoveble = (Boolean) isRemovable.invoke(storageVolume);

                if (isRemoveble != null && isRemoveble) {
                    path = mPath;
                }
                MyLog.i("tag2", "mPath is === " + mPath + "isRemoveble == " + isRemoveble);
            }
        } catch (Exception e) {
            MyLog.i("tag2", "e == " + e.getMessage());
        }
        if (TextUtils.isEmpty(path)) {
            return "not";
        } else {
            if (path.contains("storage")) {
                // With fewer than two clips loaded the export button is left as it is. During
                // initData the map is still empty, so initViewShow is what decides that button's
                // visibility there.
                if (listUrls.size() < 2) {
                    return path;
                }
                btn_export.setVisibility(View.VISIBLE);
                return path;
            } else {
                return "not";
            }
        }
    }

    /**
     * Each call builds a new player prepared from a progressive source and hands it to one slot.
     * "front" and "back" are tested before the repeater words, so a path that contains "front"
     * anywhere, in a folder name too, lands in the front slot. The slot's old player is released
     * before it is replaced.
     */
    private void play_video(Uri uri) {
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(this).build();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "telrenor"));
        //creates a media source pointing to a playback uri
        MediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        //prepare the player with source
        player.prepare(videoSource);

        // getPath is the decoded path, so picker URIs and file URIs are both matched on their
        // readable path text.
        if (uri.getPath().contains("front")) {
            video_front.requestFocus();
            if (video_front.getPlayer() != null)
                video_front.getPlayer().release();
            video_front.setPlayer(player);
            if (video_front.getPlayer() != null)
                video_front.getPlayer().setPlayWhenReady(true);
            videoAddListener(video_front);
            // The key is "left" although the path word is "left_repeater"; getBoxblur and the
            // timer look up these short keys.
            listUrls.put("front", uri);
            listFile.put("front", uri.getPath());
            video_front_bg.setVisibility(View.GONE);
        } else if (uri.getPath().contains("back")) {
            video_back.requestFocus();
            if (video_back.getPlayer() != null)
                video_back.getPlayer().release();
            video_back.setPlayer(player);
            if (video_back.getPlayer() != null)
                video_back.getPlayer().setPlayWhenReady(true);
            videoAddListener(video_back);
            listUrls.put("back", uri);
            listFile.put("back", uri.getPath());
            video_back_bg.setVisibility(View.GONE);
        } else if (uri.getPath().contains("left_repeater")) {
            video_left.requestFocus();
            if (video_left.getPlayer() != null)
                video_left.getPlayer().release();
            video_left.setPlayer(player);
            if (video_left.getPlayer() != null)
                video_left.getPlayer().setPlayWhenReady(true);
            videoAddListener(video_left);
            listUrls.put("left", uri);
            listFile.put("left", uri.getPath());
            video_left_bg.setVisibility(View.GONE);
        } else if (uri.getPath().contains("right_repeater")) {
            video_right.requestFocus();
            if (video_right.getPlayer() != null)
                video_right.getPlayer().release();
            video_right.setPlayer(player);
            if (video_right.getPlayer() != null)
                video_right.getPlayer().setPlayWhenReady(true);
            videoAddListener(video_right);
            listUrls.put("right", uri);
            listFile.put("right", uri.getPath());
            video_right_bg.setVisibility(View.GONE);
        } else {
            // A path that matches no camera releases the new player at once and leaves listUrls
            // untouched.
            player.release();
            Snackbar.make(findViewById(R.id.linearLayout), "所选文件不是Tesla行车视频", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Output goes to the public Pictures directory; the name comes from getVedioName, and its
     * fallback "/tnx.mp4" gives a doubled slash after the directory.
     */
    private String getCacheVedioPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/";
        String name;
        name = getVedioName();
        return path + name;
    }

    /**
     * Takes the first map entry whose file name ends in a camera suffix and turns it into the
     * output name. For example, "2021-05-01_12-00-00-front.mp4" becomes "2021-05-01_12-00-00.mp4",
     * prefixed with the current milliseconds and the fixed tag. If no entry matches, it returns
     * the fixed fallback with no timestamp, so exports can overwrite each other.
     */
    private String getVedioName() {
        String name;
        name = System.currentTimeMillis() + "_TeslaCam_";
        Iterator iterator = listUrls.keySet().iterator();
        while (iterator.hasNext()) {
            Uri uri = listUrls.get(iterator.next());
            // When the segment has no slash, lastIndexOf gives -1 and the substring starts at 0,
            // keeping the whole segment.
            int in = uri.getLastPathSegment().lastIndexOf("/");
            String no = uri.getLastPathSegment().substring(in + 1, uri.getLastPathSegment().length());
            if (no.contains("-front.mp4")) {
                no = no.replace("-front.mp4", ".mp4");
                return name + no;
            } else if (no.contains("-back.mp4")) {
                no = no.replace("-back.mp4", ".mp4");
                return name + no;
            } else if (no.contains("-left_repeater.mp4")) {
                no = no.replace("-left_repeater.mp4", ".mp4");
                return name + no;
            } else if (no.contains("-right_repeater.mp4")) {
                no = no.replace("-right_repeater.mp4", ".mp4");
                return name + no;
            }
        }
        return "/tnx.mp4";
    }


    /**
     * Builds the FFmpeg arguments for the grid export. Inputs 0 to 3 are always front, back, left
     * and right in that order, each a clip or the placeholder image, and input 4 is the overlay
     * badge. Each real clip is reset to start at zero and scaled to one tile, then overlaid at
     * 0:0, w:0, 0:h and w:h; at 640x480 the right camera sits at 640:480 on a 1280x960 canvas. The
     * output is encoded with libx264, and -y overwrites an existing file.
     */
    private String[] getBoxblur(String inputPath) {
        RxFFmpegCommandList list = new RxFFmpegCommandList();
        String overlayAssets_str = "overlay.png";
        String overlayPath = copyAssetAndWrite(overlayAssets_str);

        String overlayAssets_str2 = "arial.ttf";
        String fontPath = copyAssetAndWrite(overlayAssets_str2);

        String overlayAssets_str3 = "overlaybg.png";
        String overlayAssetsPath = copyAssetAndWrite(overlayAssets_str3);

        // nullsrc gives an endless blank canvas, so each real-clip overlay uses shortest=1 to end
        // the output with its clip.
        String cmd_str = "nullsrc=size=" + width * 2 + "x" + height * 2 + " [base];";
        List<String> dataUpperLeft = Arrays.asList("[0:v] setpts=PTS-STARTPTS,scale=" + width + "x" + height + " [upperleft];", "");
        List<String> dataUpperRight = Arrays.asList("[1:v] setpts=PTS-STARTPTS,scale=" + width + "x" + height + " [upperright];", "");
        List<String> dataLowerLeft = Arrays.asList("[2:v] setpts=PTS-STARTPTS,scale=" + width + "x" + height + " [lowerleft];", "");
        List<String> dataLowerRight;
        // pts:localtime adds the frame time to selectorFileTime and prints wall-clock time, 20 px
        // in from the lower-right tile's corner, in white 30 px text using the copied font. The
        // backslashes keep its colons from splitting filter options.
        if (!TextUtils.isEmpty(selectorFileTime)) {
            dataLowerRight = Arrays.asList("[3:v] setpts=PTS-STARTPTS,scale=" + width + "x" + height
                    + ",drawtext=fontfile=" + fontPath
                    + ":fontsize=30:x=(w-text_w-20):y=(h-text_h-20):fontcolor=#FFFFFF:alpha=1:text='%{pts\\:localtime\\:" + selectorFileTime + "\\:%Y-%m-%d %T}' [lowerright];", "");
        } else {
            dataLowerRight = Arrays.asList("[3:v] setpts=PTS-STARTPTS,scale=" + width + "x" + height + " [lowerright];", "");
        }

        // In each pair, index 0 is used when the camera has a clip and index 1 when it gets the
        // placeholder. The placeholder overlays name the raw input, unscaled and without shortest.
        // Labels chain tmp1 to tmp4, so every step consumes the previous one and the order must
        // stay.
        List<String> dataUpperLeftOverlay = Arrays.asList("[base][upperleft] overlay=shortest=1 [tmp1];", "[base][0:v] overlay=0:0 [tmp1];");
        List<String> dataUpperRightOverlay = Arrays.asList("[tmp1][upperright] overlay=shortest=1:x=" + width + " [tmp2];", "[tmp1][1:v] overlay=" + width + ":0 [tmp2];");
        List<String> dataLowerLeftOverlay = Arrays.asList("[tmp2][lowerleft] overlay=shortest=1:y=" + height + " [tmp3];", "[tmp2][2:v] overlay=0:" + height + " [tmp3];");
        List<String> dataLowerRightOverlay = Arrays.asList("[tmp3][lowerright] overlay=shortest=1:x=" + width + ":y=" + height + " [tmp4];", "[tmp3][3:v] overlay=" + width + ":" + height + " [tmp4];");
        List<List<String>> scaleData = Arrays.asList(dataUpperLeft, dataUpperRight, dataLowerLeft, dataLowerRight);
        List<List<String>> overlayData = Arrays.asList(dataUpperLeftOverlay, dataUpperRightOverlay, dataLowerLeftOverlay, dataLowerRightOverlay);
        // a missing camera view is filled with the placeholder image
        List<String> upleft = Arrays.asList("front", "back", "left", "right");
        String concat = "";
        // The loop order sets input numbering: the i-th "-i" becomes input i, which is the index
        // that scaleData.get(i) and overlayData.get(i) reference.
        for (int i = 0; i < upleft.size(); i++) {
            Uri videouri = listUrls.get(upleft.get(i));
            if (videouri == null) {
                list.append("-i");
                list.append(overlayAssetsPath);
                // For a placeholder, index 1 of the scale pair is empty, so that input gets no
                // scale filter.
                cmd_str += scaleData.get(i).get(1);
                concat += overlayData.get(i).get(1);
            } else {
                MyLog.i(TAG, "uri = " + videouri.toString());
                // This path is only logged; the path handed to FFmpeg is built from getPath below.
                String url = com.huantansheng.easyphotos.utils.file.FileUtils.getPath(this, videouri);
                MyLog.i(TAG, "url = " + url);

                list.append("-i");
                File mVFile = new File(videouri.getPath());
                // Turns picker document paths into storage paths, for example
                // "/document/primary:DCIM/a.mp4" into "/storage/primary/DCIM/a.mp4"; a plain file
                // path with neither substring passes through unchanged.
                String mPath = mVFile.getAbsolutePath()
                        .replace(":", "/")
                        .replace("document", "storage");
                list.append(mPath);
                cmd_str += scaleData.get(i).get(0);
                concat += overlayData.get(i).get(0);
            }
        }

        // The badge is added last, so it is input 4, which the final overlay names as [4:v].
        list.append("-i");
        list.append(overlayPath);
        list.append("-filter_complex");
        cmd_str += concat;
        // The last overlay has no output label, so its result is the graph's output video.
        cmd_str += "[tmp4][4:v] overlay=10:10";
        list.append(cmd_str);
        list.append("-c:v");
        list.append("libx264");
        list.append("-y");
        // Cuts at the last ".mp4" and appends it again, so "a.mp4.tmp" becomes "a.mp4". inputPath
        // must contain ".mp4", since -1 would make substring throw.
        int index1 = inputPath.lastIndexOf(".mp4");
        list.append(inputPath.substring(0, index1) + ".mp4");
        return list.build(true);
    }


    /**
     * Each time a player starts playing, this schedules updateVideoTime and sets the seek bar
     * range from one player's duration.
     */
    private void videoAddListener(PlayerView videoView) {
        videoView.getPlayer().addListener(new Player.EventListener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (isPlaying) {
                    if (video_front != null && video_back != null && video_left != null && video_right != null) {
                        updateHandler.postDelayed(updateVideoTime, 100);
                        Iterator iterator = listUrls.keySet().iterator();
                        while (iterator.hasNext()) {
                            String key = (String) iterator.next();
                            if (key.equals("front")) {
                                // The break after the first recognised key means a single player's
                                // duration, cast to int milliseconds, sets the range for all four.
                                process_bar.setMax((int) video_front.getPlayer().getDuration());
                                break;
                            } else if (key.equals("back")) {
                                process_bar.setMax((int) video_back.getPlayer().getDuration());
                                break;
                            } else if (key.equals("left")) {
                                process_bar.setMax((int) video_left.getPlayer().getDuration());
                                break;
                            } else if (key.equals("right")) {
                                process_bar.setMax((int) video_right.getPlayer().getDuration());
                                break;
                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * Stores the output path, opens the progress dialog, builds the command and runs it without
     * blocking. The callbacks arrive off the UI thread, which is why the success work is posted
     * back with runOnUiThread.
     */
    private void runFfmpeg(String inPath) {
        videoPath = inPath;
        openProgressDialog();
        String[] cmd = getBoxblur(inPath);
        FFmpegKit.executeAsync(cmd, new ExecuteCallback() {
            @Override
            public void apply(final Session session) {
                session.getState();
                session.getReturnCode();
                MyLog.e("ffmpeg_commands", session.getCommand());
                MyLog.e("ffmpeg_State", session.getState().name());
                // Only a COMPLETED session triggers the success steps; other end states are only
                // logged here.
                if (session.getState() == SessionState.COMPLETED) {
                    VideoActivity.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ToastUtils.show("成功");
                            cancelProgressDialog("处理成功");
                            EventMsgBean bean = new EventMsgBean("upload_car_video");
                            bean.setMsg(videoPath);
                            EventBus.getDefault().post(bean);
                            finish();
                        }
                    });
                }
            }
        }, new LogCallback() {
            @Override
            public void apply(Log log) {
                MyLog.e("ffmpeg_log", log.toString());
            }
        }, new StatisticsCallback() {
            @Override
            public void apply(Statistics statistics) {
                MyLog.e("tag__speed", statistics.toString());
                // Speed is encoding speed relative to real time, so 0.5x shows 50 and 1.25x shows
                // 125; it is not a share of the work done.
                setProgressDialog((int) (statistics.getSpeed() * 100), 0);
            }
        });
    }

    /**
     * Does nothing before openProgressDialog has created the dialog.
     */
    private void setProgressDialog(int progress, long sub) {
        if (mProgressDialog != null) {
            mProgressDialog.setProgress(progress);
        }
    }

    /**
     * Reposts itself every 100 ms while listUrls has at least one key; with an empty map the loop
     * body never runs, nothing is reposted and the chain stops.
     */
    private Runnable updateVideoTime = new Runnable() {
        public void run() {
            // If any player view is null the chain ends here without reposting.
            if (video_front == null) {
                return;
            } else if (video_back == null) {
                return;
            } else if (video_left == null) {
                return;
            } else if (video_right == null) {
                return;
            }
            long currentPosition = 0;
            Iterator iterator = listUrls.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                if (key.equals("front")) {
                    currentPosition = video_front.getPlayer().getCurrentPosition();
                } else if (key.equals("back")) {
                    currentPosition = video_back.getPlayer().getCurrentPosition();
                } else if (key.equals("left")) {
                    currentPosition = video_left.getPlayer().getCurrentPosition();
                } else if (key.equals("right")) {
                    currentPosition = video_right.getPlayer().getCurrentPosition();
                }
                // Position and range both come from the first iterated key; if that slot's player
                // was released, the position is read from a released player.
                process_bar.setProgress((int) currentPosition);
                // Integer division drops the fraction, so 2750 ms shows as 2 seconds.
                int second = (int) (currentPosition / 1000);

                tvSecond.setText(second + "秒");
                updateHandler.postDelayed(this, 100);
                break;
            }
        }
    };


    /**
     * initTextState first resets all three tabs to 14 sp grey plain text, then the tapped one is
     * set to 19 sp bold dark. Each tab rebuilds its folder from basePath and has the presenter
     * refill videoBeanArrayList, the list the adapter shows.
     */
    @OnClick({R.id.tv_sentry, R.id.tv_forever, R.id.tv_saved})
    public void OnClick(View v) {
        initTextState();
        switch (v.getId()) {
            case R.id.tv_sentry:
                tvFileName.setText("哨兵");
                state = 2;

                tvSentry.setTextSize(19);
                tvSentry.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                tvSentry.setTextColor(ContextCompat.getColor(this, R.color.color_303030));

                // The adapter holds the presenter's list itself, so notifyDataSetChanged shows
                // whatever the presenter has just put there.
                mPresenter.sentryPath = mPresenter.basePath + "SentryClips/";
                mPresenter.getSentryFileList(mPresenter.sentryPath);
                videoFileListAdapter.notifyDataSetChanged();
                break;

            case R.id.tv_forever:
                // Runs after initTextState has set saveIndex to 0, so the recent tab ends at -1.
                saveIndex = -1;
                tvFileName.setText("最近");
                state = 0;
                tvForever.setTextColor(ContextCompat.getColor(this, R.color.color_303030));
                tvForever.setTextSize(19);
                tvForever.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                mPresenter.foreverPath = mPresenter.basePath + "RecentClips/";
                mPresenter.getForeverList(mPresenter.foreverPath);
                videoFileListAdapter.notifyDataSetChanged();
                break;

            case R.id.tv_saved:
                tvFileName.setText("永久");
                state = 1;
                tvSaved.setTextColor(ContextCompat.getColor(this, R.color.color_303030));

                tvSaved.setTextSize(19);
                tvSaved.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                mPresenter.savedPath = mPresenter.basePath + "SavedClips/";
                mPresenter.getSaveFileList(mPresenter.savedPath);
                videoFileListAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Besides restyling, this hides the back arrow and resets saveIndex to 0, since a tab switch
     * leaves any open folder.
     */
    public void initTextState() {
        saveIndex = 0;
        imgBack.setVisibility(View.INVISIBLE);
        tvForever.setTextSize(14);
        tvSaved.setTextSize(14);
        tvSentry.setTextSize(14);
        tvSentry.setTextColor(ContextCompat.getColor(this, R.color.color_606060));
        tvSaved.setTextColor(ContextCompat.getColor(this, R.color.color_606060));
        tvForever.setTextColor(ContextCompat.getColor(this, R.color.color_606060));

        tvSentry.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        tvForever.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        tvSaved.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
    }


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_video;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    protected void initData() {

        // Order matters here: listUrls must exist before externalSDCardPath reads its size, and
        // basePath must be set before the first listing.
        initTitleBar("Tesla行车视频播放器");
        listUrls = new HashMap<String, Uri>();
        // The permission answer arrives later, and the card listing below runs without waiting for
        // it.
        checkPermission();
        isFromForum = getIntent().getBooleanExtra("is_form_forum", false);
        if (isFromForum) {
            btn_export.setText("发布");
        } else {
            btn_export.setText("导出");
        }
        douyinBtn.setOnClickListener(v -> onDouyinClick(v));

        // The second navigation button is wired to onBackClick, which returns a result and closes
        // the activity.
        taobaoBtn.setOnClickListener(v -> onBackClick(v));

        openBtn.setOnClickListener(v -> onSelectVideoClick(v));
        btn_play.setOnClickListener(v -> onPlayPauseClick(v));
        bindProcessBar();
        String manufacturer = android.os.Build.MANUFACTURER; //厂商
        // The confirm button of this dialog starts the export with the tile size set at that
        // moment.
        sceneDialog = new SceneDialog(this) {
            @Override
            public void sureClick() {//合并发布
                runFfmpeg(getCacheVedioPath());
            }
        };
        btn_export.setOnClickListener(v -> onExportClick(v));

        // basePath is built from this result, so "not" gives "not/TeslaCam/".
        String sdCardPath = externalSDCardPath();
        mPresenter.basePath = sdCardPath + "/TeslaCam/";
        // Chooses between the card browser and the help-and-picker layout based on the "not"
        // marker.
        initViewShow(sdCardPath);

        // The adapter is given the presenter's list object, not a copy, so every later refill of
        // that list appears after a notify.
        videoFileListAdapter = new VideoFileListAdapter(R.layout.item_video_list, mPresenter.videoBeanArrayList);

        videoRecycelr.setAdapter(videoFileListAdapter);
        videoRecycelr.setLayoutManager(new LinearLayoutManager(this));

        // The first screen shows the recent folder, matching state 0.
        mPresenter.foreverPath = mPresenter.basePath + "RecentClips/";
        mPresenter.getForeverList(mPresenter.foreverPath);
        videoFileListAdapter.notifyDataSetChanged();
        tvFileName.setText("最近");

        // Type 1 is a group of camera clips to play; type 2 is a folder to open.
        videoFileListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                VideoBean videoBean = mPresenter.videoBeanArrayList.get(position);
                if (videoBean.getType() == 1) { //文件名称
                    inIndex = position;
                    // The adapter highlights the row whose time text equals this value, so two
                    // rows with the same time would both light up.
                    videoFileListAdapter.setFileName(mPresenter.videoBeanArrayList.get(position).getTime());
                    videoFileListAdapter.notifyDataSetChanged();
                    // The display time is parsed to milliseconds and divided by 1000, giving epoch
                    // seconds in the device's time zone for the drawtext offset.
                    long seconds = Utils.getStringToDate(mPresenter.videoBeanArrayList.get(position).getTime(), "yyyy年MM月dd日 HH:mm:ss") / 1000;
                    selectorFileTime = String.valueOf(seconds);
                    // Reformats the same time for the label, for example "2021年05月01日 12:00:00" to
                    // "2021/05/01 12:00:00".
                    String time = Utils.getLongTimeToDate(Utils.getStringToDate(mPresenter.videoBeanArrayList.get(position).getTime(), "yyyy年MM月dd日 HH:mm:ss"), "yyyy/MM/dd HH:mm:ss");
                    tvTime.setText(time);
                    if (video_back != null)
                        if (video_back.getPlayer() != null)
                            video_back.getPlayer().release();
                    if (video_left != null)
                        if (video_left.getPlayer() != null)
                            video_left.getPlayer().release();
                    if (video_right != null)
                        if (video_right.getPlayer() != null)
                            video_right.getPlayer().release();
                    if (video_front != null)
                        if (video_front.getPlayer() != null)
                            video_front.getPlayer().release();
                    // Clearing after the releases keeps a clip from the previous group out of the
                    // next export and the timer; play_video refills the map below.
                    listUrls.clear();
                    VideoPathBean videoPathBean = videoBean.getVideoPathBean();
                    // Cameras are loaded in the order back, front, left, right, but listUrls is a
                    // HashMap, so this order does not decide which key later loops read first.
                    if (videoPathBean.getBack() != null) {
                        Uri uri = Uri.fromFile(videoPathBean.getBack());
                        play_video(uri);
                    }

                    if (videoPathBean.getFront() != null) {
                        Uri uri = Uri.fromFile(videoPathBean.getFront());
                        play_video(uri);
                    }
                    if (videoPathBean.getLeft() != null) {
                        Uri uri = Uri.fromFile(videoPathBean.getLeft());
                        play_video(uri);
                    }
                    if (videoPathBean.getRight() != null) {
                        Uri uri = Uri.fromFile(videoPathBean.getRight());
                        play_video(uri);
                    }
                    // play_video has already started the players, so the play button is marked as
                    // playing.
                    btn_play.setSelected(true);
                } else if (videoBean.getType() == 2) {
                    // A folder opens through getForeverList whatever the current tab is, and the
                    // back arrow appears so onFileManagerClick can return to the tab root.
                    imgBack.setVisibility(View.VISIBLE);
                    mPresenter.getForeverList(videoBean.getFile().getAbsolutePath());
                    adapter.notifyDataSetChanged();

                    // Scrolls only when this folder row sits at the position of the last clicked
                    // clip row.
                    if (inIndex == position)
                        videoRecycelr.scrollToPosition(inIndex);

                    // Remembered so that onFileManagerClick can scroll back to this folder after
                    // returning to the root list.
                    saveIndex = position;
                }
            }
        });
        // deleteClick exports at once with 640x480 tiles when a clip is loaded. sureClick needs at least two clips, sets
        // 1280x960 tiles and then asks for confirmation. The tile size stays set for later
        // exports.
        bottomCommonDialog = new BottomCommonDialog(this) {
            @Override
            public void deleteClick() {
                super.deleteClick();
                // deleteClick needs at least one clip; with an empty map nothing happens.
                if (listUrls.isEmpty()) {
                    return;
                }
                width = 640;
                height = 480;
                runFfmpeg(getCacheVedioPath());
            }

            @Override
            public void sureClick() {//合并发布
                super.sureClick();
                // sureClick needs two or more clips; with one or none the tile size is left
                // unchanged and no dialog appears.
                if (listUrls.values().size() <= 1) {
                    return;
                } else {

                    width = 1280;
                    height = 960;
                    sceneDialog.setTitleText("是否要将视频合并导出到手机照片相册？");
                    sceneDialog.setTextDetails("合并操作预计耗时1分钟");
                    sceneDialog.showDialog();
                }
            }
        };
        bottomCommonDialog.setText1("保存到相册");
        bottomCommonDialog.setText2("发布到交流");
    }

    @Override
    protected void initListener() {
        // The folder header works as a back control, reloading the current tab's root list.
        findViewById(R.id.file_manger).setOnClickListener(v -> onFileManagerClick(v));
    }

    /**
     * "not" means no usable card path, so help and the file picker are shown and the file browser
     * is hidden. Any other value shows the browser rooted at that path.
     */
    public void initViewShow(String sd) {

        if (sd.equals("not")) {
            text_help.setVisibility(View.VISIBLE);
            textView3.setVisibility(View.VISIBLE);

            douyinBtn.setVisibility(View.VISIBLE);
            taobaoBtn.setVisibility(View.VISIBLE);
            openBtn.setVisibility(View.VISIBLE);
            btn_export.setVisibility(View.GONE);

            bottomLinear.setVisibility(View.GONE);
            videoRecycelr.setVisibility(View.GONE);
            fileManger.setVisibility(View.GONE);
        } else {
            bottomLinear.setVisibility(View.VISIBLE);
            videoRecycelr.setVisibility(View.VISIBLE);
            fileManger.setVisibility(View.VISIBLE);

            text_help.setVisibility(View.GONE);
            textView3.setVisibility(View.GONE);
            douyinBtn.setVisibility(View.GONE);
            taobaoBtn.setVisibility(View.GONE);
            openBtn.setVisibility(View.GONE);
            btn_export.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Opens a fixed deep link in another app when its package is installed; otherwise a toast says
     * it is missing.
     */
    public void onDouyinClick(View view) {
        if (isPkgInstalled(VideoActivity.this, "com.ss.android.ugc.aweme")) {
            naviToApp(VideoActivity.this, "snssdk1128://aweme/detail/6781694045887515918");
        } else {
            Toast.makeText(VideoActivity.this, "您还没有下载抖音", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Hands result code 11122 to the caller and closes.
     */
    public void onBackClick(View view) {
        setResult(11122);
        finish();
    }

    /**
     * Picker limited to openable video files with multiple selection; the choice comes back to
     * onActivityResult under READ_REQUEST_CODE.
     */
    public void onSelectVideoClick(View view) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .setType("video/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(intent, "选择行车视频文件"), READ_REQUEST_CODE);
    }

    /**
     * A selected button means playing, so a tap while selected pauses all four players and a tap
     * otherwise resumes them.
     */
    public void onPlayPauseClick(View view) {
        if (btn_play.isSelected()) {
            if (video_front.getPlayer() != null)
                video_front.getPlayer().setPlayWhenReady(false);
            if (video_back.getPlayer() != null)
                video_back.getPlayer().setPlayWhenReady(false);
            if (video_left.getPlayer() != null)
                video_left.getPlayer().setPlayWhenReady(false);
            if (video_right.getPlayer() != null)
                video_right.getPlayer().setPlayWhenReady(false);
        } else {
            if (video_front.getPlayer() != null)
                video_front.getPlayer().setPlayWhenReady(true);
            if (video_back.getPlayer() != null)
                video_back.getPlayer().setPlayWhenReady(true);
            if (video_left.getPlayer() != null)
                video_left.getPlayer().setPlayWhenReady(true);
            if (video_right.getPlayer() != null)
                video_right.getPlayer().setPlayWhenReady(true);
        }
        // The toggle is flipped after the players change, so it always reflects the state just
        // applied.
        btn_play.setSelected(!btn_play.isSelected());
    }

    /**
     * In forum mode the bottom dialog chooses between saving and publishing; otherwise two or more
     * clips are needed before the confirm dialog. That dialog exports at the current tile size:
     * 640x480 by default, or 1280x960 once sureClick has run.
     */
    public void onExportClick(View view) {
        if (isFromForum) {
            bottomCommonDialog.showDialog();
        } else {
            if (listUrls.values().size() <= 1) {
                return;
            } else {
                sceneDialog.setTitleText("是否要将视频合并导出到手机照片相册？");
                sceneDialog.setTextDetails("合并操作预计耗时1分钟");
                sceneDialog.showDialog();
            }
        }

    }

    /**
     * Asks the media scanner to index the exported file so it shows in the gallery; videoPath must
     * already be set by runFfmpeg, since new File(null) throws.
     */
    public void saveVedio() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(videoPath));
        intent.setData(uri);
        sendBroadcast(intent);
    }

    /**
     * Returns from a folder to the tab root and scrolls to the remembered folder row; the recent
     * tab, state 0, does nothing here.
     */
    public void onFileManagerClick(View view) {
        if (state == 1) {//永久文件管理
            imgBack.setVisibility(View.INVISIBLE);
            mPresenter.savedPath = mPresenter.basePath + "SavedClips/";
            mPresenter.getSaveFileList(mPresenter.savedPath);
            videoFileListAdapter.notifyDataSetChanged();
            videoRecycelr.scrollToPosition(saveIndex);

        } else if (state == 2) {//哨兵
            imgBack.setVisibility(View.INVISIBLE);
            mPresenter.sentryPath = mPresenter.basePath + "SentryClips/";
            mPresenter.getSentryFileList(mPresenter.sentryPath);
            videoFileListAdapter.notifyDataSetChanged();

            videoRecycelr.scrollToPosition(saveIndex);
        }
    }

    /**
     * resultCode is not checked; a cancelled picker returns null data, so the read branch does
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null)
            MyLog.i(TAG, "onActivityResult: data = " + data.getDataString());

        if (requestCode == WRITE_REQUEST_CODE) {
            // This branch reads data.getData() without a null check, so it expects a returned
            // document.
            runFfmpeg(FileUtils.getPath(VideoActivity.this, data.getData()));
        }
        if (requestCode == READ_REQUEST_CODE) {
            if (listUrls == null)
                listUrls = new HashMap<String, Uri>();
            Uri uri;
            if (data != null) {
                btn_play.setClickable(true);
                if (data.getClipData() != null) {
                    // Exactly four files are accepted; picking five shows the snackbar and loads
                    // none of them.
                    if (data.getClipData().getItemCount() > 4) {
                        Snackbar.make(findViewById(R.id.linearLayout), "目前只能同时打开4个视频", Snackbar.LENGTH_SHORT).show();
                        return;
                    }
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                        uri = data.getClipData().getItemAt(i).getUri();
                        play_video(uri);
                    }
                } else {
                    // A single pick comes back in getData instead of ClipData.
                    uri = data.getData();
                    play_video(uri);
                }
                btn_play.setSelected(true);
            }
        }
    }

    /**
     * Shows clip rows and folder rows from the presenter's list; a clip row's time turns green
     * with the selector icon when it equals selectorFileName, and folder rows show their thumbnail
     * file when one exists.
     */
    static class VideoFileListAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

        /**
         * Time text of the selected clip, set through setFileName; empty or null means no row is
         * highlighted.
         */
        private String selectorFileName;

        public VideoFileListAdapter(int layoutResId, List<VideoBean> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, VideoBean item) {
            helper.setText(R.id.tv_video_time, item.getTime());
            if (item.getType() == 1) {//文件名称
                helper.setText(R.id.tv_video_address, item.getName());
                if (!TextUtils.isEmpty(selectorFileName)) {
                    if (selectorFileName.equals(item.getTime())) {
                        helper.setTextColor(R.id.tv_video_time, ContextCompat.getColor(getContext(), R.color.color_00CA9D));
                        helper.setImageResource(R.id.img_file, R.drawable.ic_video_selector);
                    } else {
                        helper.setTextColor(R.id.tv_video_time, ContextCompat.getColor(getContext(), R.color.color_666666));
                        helper.setImageResource(R.id.img_file, R.drawable.ic_file_video_bg);
                    }
                } else {
                    helper.setTextColor(R.id.tv_video_time, ContextCompat.getColor(getContext(), R.color.color_666666));
                    helper.setImageResource(R.id.img_file, R.drawable.ic_file_video_bg);
                }
            } else if (item.getType() == 2) {//文件夹
                helper.setTextColor(R.id.tv_video_time, ContextCompat.getColor(getContext(), R.color.color_666666));
                helper.setText(R.id.tv_video_address, item.getName());
                if (item.getFileImgIcon() != null) {
                    ImageView imageView = (ImageView) helper.getView(R.id.img_file);
                    imageView.setImageURI(Uri.fromFile(item.getFileImgIcon()));
                } else {
                    helper.setImageResource(R.id.img_file, R.drawable.ic_file_video_bg);
                }
            }
        }

        /**
         * The new value only shows after the caller calls notifyDataSetChanged, as the item click
         * does.
         */
        public void setFileName(String fileName) {
            this.selectorFileName = fileName;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.camera_menu, menu);
        return true;
    }

    /**
     * Every menu item is reported as handled without any action.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    /**
     * Only MEDIA_MOUNTED counts; a read-only mount, MEDIA_MOUNTED_READ_ONLY, gives false.
     */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * The timer is removed before the players are released so that no further tick reads a
     * released player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        updateHandler.removeCallbacks(updateVideoTime);
        if (video_back != null)
            if (video_back.getPlayer() != null)
                video_back.getPlayer().release();
        if (video_left != null)
            if (video_left.getPlayer() != null)
                video_left.getPlayer().release();
        if (video_right != null)
            if (video_right.getPlayer() != null)
                video_right.getPlayer().release();
        if (video_front != null)
            if (video_front.getPlayer() != null)
                video_front.getPlayer().release();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial shows a long toast and closes the activity, since listing and exporting need
        // storage access.
        if (requestCode == this.requestCode) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            } else {
                Toast.makeText(this, "请赋予读写权限，否则应用将无法使用！", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }
}
