// Stand-in for JiaoZiVideoPlayer's Jzvd (cn.jzvd:jiaozivideoplayer; the served 7.7.0 lacks the app's Jzvd.VideoPlay and setVideoPlay, so all of cn.jzvd is stood in):
// a FrameLayout that plays one URL with Android's MediaPlayer on a TextureView, with poster, start button, progress bar and times built in code.
// One player plays at a time (CURRENT_JZVD); fullscreen moves the view onto the activity's decor view and keeps its old parent in CONTAINER_LIST.
package cn.jzvd;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.Locale;

public class Jzvd extends FrameLayout {

    /** Told each time playback starts. */
    public interface VideoPlay {
        void onStart();
    }

    private static final int SCREEN_NORMAL = 0;
    public static final int SCREEN_FULLSCREEN = 1;

    private static final int STATE_NORMAL = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 3;
    private static final int STATE_AUTO_COMPLETE = 4;
    private static final int STATE_ERROR = 5;

    public static Jzvd CURRENT_JZVD;
    /** The parents of players now in fullscreen, to put them back into. */
    public static LinkedList<ViewGroup> CONTAINER_LIST = new LinkedList<>();
    public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    public static int NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public int state = STATE_NORMAL;
    public int screen = SCREEN_NORMAL;
    public JZDataSource jzDataSource;
    public ImageView posterImageView;
    public ImageView startButton;
    public SeekBar progressBar;
    public TextView currentTimeTextView;
    public TextView totalTimeTextView;

    private final TextureView textureView;
    private final ProgressBar loadingView;
    private final LinearLayout bottomBar;
    private final TextView fullscreenButton;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTick = this::showProgress;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private Surface surface;
    private VideoPlay videoPlay;
    private int indexInParent;
    private ViewGroup.LayoutParams normalLayoutParams;
    private final int[] normalTimeVisibility = new int[3];

    public Jzvd(Context context) {
        this(context, null);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int dp = (int) context.getResources().getDisplayMetrics().density;

        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(null);
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        textureView.setOnClickListener(v -> {
            if (state == STATE_PLAYING) {
                pause();
            }
        });

        posterImageView = new ImageView(context);
        posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(posterImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(40 * dp, 40 * dp, Gravity.CENTER));

        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(v -> onStartButton());
        addView(startButton, new LayoutParams(56 * dp, 56 * dp, Gravity.CENTER));

        bottomBar = new LinearLayout(context);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setPadding(8 * dp, 4 * dp, 8 * dp, 4 * dp);
        bottomBar.setBackgroundColor(0x66000000);
        currentTimeTextView = timeText(context);
        bottomBar.addView(currentTimeTextView);
        progressBar = new SeekBar(context);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                handler.removeCallbacks(progressTick);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (prepared) {
                    mediaPlayer.seekTo(seekBar.getProgress());
                }
                showProgress();
            }
        });
        bottomBar.addView(progressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        totalTimeTextView = timeText(context);
        bottomBar.addView(totalTimeTextView);
        fullscreenButton = timeText(context);
        fullscreenButton.setPadding(8 * dp, 0, 0, 0);
        fullscreenButton.setOnClickListener(v -> {
            if (screen == SCREEN_FULLSCREEN) {
                gotoNormalScreen();
            } else {
                gotoFullscreen();
            }
        });
        bottomBar.addView(fullscreenButton);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        showState();
    }

    public void setUp(String url, String title) {
        setUp(url, title, SCREEN_NORMAL);
    }

    /** The stand-in shows no title. Setting up the playing player with its own URL again leaves it playing. */
    public void setUp(String url, String title, int screen) {
        if (jzDataSource != null && jzDataSource.containsTheUrl(url) && CURRENT_JZVD == this) {
            return;
        }
        if (CURRENT_JZVD == this) {
            releaseAllVideos();
        }
        jzDataSource = new JZDataSource(url);
        this.screen = screen;
        state = STATE_NORMAL;
        showState();
    }

    public void setVideoPlay(VideoPlay videoPlay) {
        this.videoPlay = videoPlay;
    }

    /** Pauses the playing player, e.g. when its page goes to the background. */
    public static void goOnPlayOnPause() {
        if (CURRENT_JZVD != null && (CURRENT_JZVD.state == STATE_PLAYING || CURRENT_JZVD.state == STATE_PREPARING)) {
            CURRENT_JZVD.pause();
        }
    }

    public static void releaseAllVideos() {
        if (CURRENT_JZVD != null) {
            Jzvd current = CURRENT_JZVD;
            CURRENT_JZVD = null;
            current.reset();
        }
    }

    /** Leaves fullscreen if a player is in it; returns whether back was used up that way. */
    public static boolean backPress() {
        if (!CONTAINER_LIST.isEmpty() && CURRENT_JZVD != null && CURRENT_JZVD.screen == SCREEN_FULLSCREEN) {
            CURRENT_JZVD.gotoNormalScreen();
            return true;
        }
        return false;
    }

    private void onStartButton() {
        if (state == STATE_PLAYING) {
            pause();
        } else if (state == STATE_PAUSE && prepared) {
            mediaPlayer.start();
            state = STATE_PLAYING;
            showState();
        } else if (state == STATE_PAUSE) {
            state = STATE_PREPARING;
            showState();
        } else if (jzDataSource != null) {
            startVideo();
        }
    }

    private void startVideo() {
        if (CURRENT_JZVD != null && CURRENT_JZVD != this) {
            releaseAllVideos();
        }
        releasePlayer();
        CURRENT_JZVD = this;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (state == STATE_PREPARING) {
                mp.start();
                state = STATE_PLAYING;
                showState();
                if (videoPlay != null) {
                    videoPlay.onStart();
                }
            } else {
                showState();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            state = STATE_AUTO_COMPLETE;
            showState();
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            state = STATE_ERROR;
            showState();
            return true;
        });
        state = STATE_PREPARING;
        showState();
        try {
            mediaPlayer.setDataSource((String) jzDataSource.getCurrentUrl());
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            state = STATE_ERROR;
            showState();
        }
    }

    private void pause() {
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        state = STATE_PAUSE;
        showState();
    }

    private void reset() {
        if (screen == SCREEN_FULLSCREEN) {
            gotoNormalScreen();
        }
        releasePlayer();
        state = STATE_NORMAL;
        progressBar.setProgress(0);
        currentTimeTextView.setText(time(0));
        showState();
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTick);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    private void gotoFullscreen() {
        Activity activity = activity();
        if (activity == null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) getParent();
        indexInParent = parent.indexOfChild(this);
        normalLayoutParams = getLayoutParams();
        parent.removeView(this);
        CONTAINER_LIST.add(parent);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        screen = SCREEN_FULLSCREEN;
        activity.setRequestedOrientation(FULLSCREEN_ORIENTATION);
        setSystemUiVisibility(SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // In fullscreen the times and the bar always show; the normal screen gets back what the app chose.
        View[] timeViews = {currentTimeTextView, progressBar, totalTimeTextView};
        for (int i = 0; i < timeViews.length; i++) {
            normalTimeVisibility[i] = timeViews[i].getVisibility();
            timeViews[i].setVisibility(VISIBLE);
        }
        showState();
    }

    private void gotoNormalScreen() {
        Activity activity = activity();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (!CONTAINER_LIST.isEmpty()) {
            CONTAINER_LIST.removeLast().addView(this, indexInParent, normalLayoutParams);
        }
        screen = SCREEN_NORMAL;
        setSystemUiVisibility(SYSTEM_UI_FLAG_VISIBLE);
        if (activity != null) {
            activity.setRequestedOrientation(NORMAL_ORIENTATION);
        }
        View[] timeViews = {currentTimeTextView, progressBar, totalTimeTextView};
        for (int i = 0; i < timeViews.length; i++) {
            timeViews[i].setVisibility(normalTimeVisibility[i]);
        }
        showState();
    }

    private void showState() {
        boolean started = state == STATE_PLAYING || state == STATE_PAUSE;
        posterImageView.setVisibility(started || (state == STATE_PREPARING && prepared) ? GONE : VISIBLE);
        loadingView.setVisibility(state == STATE_PREPARING ? VISIBLE : GONE);
        startButton.setVisibility(state == STATE_PLAYING || state == STATE_PREPARING ? GONE : VISIBLE);
        startButton.setImageResource(state == STATE_ERROR ? android.R.drawable.ic_popup_sync : android.R.drawable.ic_media_play);
        bottomBar.setVisibility(started || screen == SCREEN_FULLSCREEN ? VISIBLE : GONE);
        fullscreenButton.setText(screen == SCREEN_FULLSCREEN ? "退出全屏" : "全屏");
        handler.removeCallbacks(progressTick);
        if (state == STATE_PLAYING) {
            showProgress();
        }
    }

    private void showProgress() {
        if (!prepared) {
            return;
        }
        int duration = mediaPlayer.getDuration();
        int position = mediaPlayer.getCurrentPosition();
        progressBar.setMax(Math.max(duration, 0));
        progressBar.setProgress(position);
        currentTimeTextView.setText(time(position));
        totalTimeTextView.setText(time(duration));
        if (state == STATE_PLAYING) {
            handler.postDelayed(progressTick, 500);
        }
    }

    private Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static TextView timeText(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setText(time(0));
        return view;
    }

    private static String time(int millis) {
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
