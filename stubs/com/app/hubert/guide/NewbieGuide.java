// Stand-in for NewbieGuide (com.github.huburt-Hu:NewbieGuide, not served): dims the screen over the activity, cuts out the highlighted views and shows each page's layout; a tap goes to the next page. A labelled guide shows once.
package com.app.hubert.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class NewbieGuide {

    private static final String PREFS = "NewbieGuide";

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.requireActivity());
    }

    public static class Builder {

        private final Activity activity;
        private final List<GuidePage> pages = new ArrayList<>();
        private String label;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        public void show() {
            SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            if (pages.isEmpty() || (label != null && prefs.getBoolean(label, false))) {
                return;
            }
            if (label != null) {
                prefs.edit().putBoolean(label, true).apply();
            }
            ViewGroup content = activity.findViewById(android.R.id.content);
            GuideLayer layer = new GuideLayer(activity, pages);
            content.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private static class GuideLayer extends FrameLayout {

        private final List<GuidePage> pages;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int index;

        GuideLayer(Context context, List<GuidePage> pages) {
            super(context);
            this.pages = pages;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setClickable(true);
            setOnClickListener(v -> {
                index++;
                if (index < pages.size()) {
                    showPage();
                } else {
                    ((ViewGroup) getParent()).removeView(this);
                }
            });
            showPage();
        }

        private void showPage() {
            removeAllViews();
            int layoutRes = pages.get(index).getLayoutRes();
            if (layoutRes != 0) {
                LayoutInflater.from(getContext()).inflate(layoutRes, this, true);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xB3000000);
            int[] mine = new int[2];
            getLocationInWindow(mine);
            int[] theirs = new int[2];
            for (View view : pages.get(index).getHighLights()) {
                view.getLocationInWindow(theirs);
                float left = theirs[0] - mine[0];
                float top = theirs[1] - mine[1];
                canvas.drawRect(left, top, left + view.getWidth(), top + view.getHeight(), clear);
            }
        }
    }
}
