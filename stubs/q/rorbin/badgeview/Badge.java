// Stand-in for QBadgeView's Badge (q.rorbin:badgeview, not served): a badge and the listener told when it is dragged away.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    Badge setBadgeNumber(int number);

    interface OnDragStateChangedListener {
        int STATE_SUCCEED = 5;

        void onDragStateChanged(int dragState, Badge badge, View targetView);
    }
}
