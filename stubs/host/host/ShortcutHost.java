// Stand-in for the system's shortcut service, the part Robolectric leaves out: the launcher lists
// the dynamic shortcuts in the order the app published them.
package host;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowShortcutManager;

import java.util.ArrayList;
import java.util.List;

@Implements(ShortcutManager.class)
public class ShortcutHost extends ShadowShortcutManager {
    /** The ids of the dynamic shortcuts, in the order the app last published them. */
    static final List<String> published = new ArrayList<>();

    @Implementation
    protected boolean setDynamicShortcuts(List<ShortcutInfo> shortcuts) {
        published.clear();
        for (ShortcutInfo shortcut : shortcuts) published.add(shortcut.getId());
        return super.setDynamicShortcuts(shortcuts);
    }
}
