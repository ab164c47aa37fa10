// Stand-in for JiaoZiVideoPlayer's JzvdStd (cn.jzvd; the served 7.7.0 lacks the app's Jzvd.VideoPlay): the standard player view, as Jzvd draws it.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;

public class JzvdStd extends Jzvd {

    public JzvdStd(Context context) {
        super(context);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
