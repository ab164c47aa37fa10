package cn.telrenor.tnxandroid.utils;

import android.content.Context;

import com.cxz.baselibs.utils.MyLog;

/**
 * Replaces the process-wide default handler once init is called. Each uncaught throwable goes to
 * the log and then to the previous default handler, or through SentryUtils when there was none.
 */
public class MyCatchException implements Thread.UncaughtExceptionHandler {
    private static MyCatchException mInstance;
    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static MyCatchException getInstance() {
        if (mInstance == null){
            mInstance = new MyCatchException();
        }
        return mInstance;
    }

    public void init(Context context){
        mContext = context;
        // The previous default is kept in mDefaultHandler before this class takes its place,
        // once, so that a second init does not make this class its own previous handler.
        if (mDefaultHandler == null) mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();//获得系统默认
        Thread.setDefaultUncaughtExceptionHandler(this);//设置系统默认为该类
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        MyLog.e("uncaughtException",ex.getMessage());
        // The previous handler (Sentry's, set up by Sentry.init) reports the throwable and hands it
        // on to the system's, which ends the process.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            SentryUtils.sendSentryExcepiton(ex);
        }
    }
}
