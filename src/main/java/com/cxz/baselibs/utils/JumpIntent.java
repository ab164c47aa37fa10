/*
 * Starts an Activity of the given class from another Activity, optionally with extras or for a
 * result. All three overloads build an explicit Intent, so only the named class is started.
 */
package com.cxz.baselibs.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class JumpIntent {

    public static void jump(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public static void jump(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        // A null bundle is skipped, so callers can pass null when there are no extras.
        if (bundle != null) intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void jump(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) intent.putExtras(bundle);
        // The result comes back to the calling activity's onActivityResult under this requestCode.
        activity.startActivityForResult(intent, requestCode);
    }
}
