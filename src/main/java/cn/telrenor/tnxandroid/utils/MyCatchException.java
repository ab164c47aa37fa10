package cn.telrenor.tnxandroid.utils;

import android.content.Context;

import com.cxz.baselibs.utils.MyLog;

/**
 * Replaces the process-wide default handler once init is called, and reports each uncaught
 * throwable to the log and through SentryUtils.
 */
public class MyCatchException implements Thread.UncaughtExceptionHandler {
    private static MyCatchException mInstance;
    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultException;

    public static MyCatchException getInstance() {
        if (mInstance == null){
            mInstance = new MyCatchException();
        }
        return mInstance;
    }

    public void init(Context context){
        mContext = context;
        // The previous default is kept in mDefaultException before this class takes its place.
        mDefaultException = Thread.getDefaultUncaughtExceptionHandler();//获得系统默认
        Thread.setDefaultUncaughtExceptionHandler(this);//设置系统默认为该类
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        MyLog.e("uncaughtException",ex.getMessage());
        SentryUtils.sendSentryExcepiton(ex);
    }
}
