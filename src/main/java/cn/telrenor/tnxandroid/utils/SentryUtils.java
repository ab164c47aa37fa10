/*
 * Thin static wrappers over the Sentry client: init sets it up from a DSN with the Android client
 * factory, and the capture overloads send a ready event, a builder or a throwable.
 */
package cn.telrenor.tnxandroid.utils;

import android.content.Context;

import io.sentry.Sentry;
import io.sentry.android.AndroidSentryClientFactory;
import io.sentry.event.Event;
import io.sentry.event.EventBuilder;
import io.sentry.event.interfaces.ExceptionInterface;

public class SentryUtils {

    public static void init(Context context, String dsn) {
        Sentry.init(dsn, new AndroidSentryClientFactory(context));
    }

    /**
     * 发送错误事件
     */
    public static void sendSentryExcepiton(Event e) {
        Sentry.capture(e);
    }

    /**
     * The String and Throwable overload below goes through this one, with a WARNING-level event, a
     * fixed message, the culprit as logger name and the throwable attached.
     */
    public static void sendSentryExcepiton(EventBuilder e) {
        Sentry.capture(e);
    }

    /**
     * 发送错误 错误事件
     */
    public static void sendSentryExcepiton(String culprit, Throwable throwable) {
        //发送Event事件
        sendSentryExcepiton(new EventBuilder()
                .withMessage("try catch msg")
                .withLevel(Event.Level.WARNING)
                .withLogger(culprit)
                .withSentryInterface(new ExceptionInterface(throwable)));

    }

    /**
     * 仅发送错误
     */
    public static void sendSentryExcepiton(Throwable throwable) {
        //仅发送错误
        Sentry.capture(throwable);
    }
}
