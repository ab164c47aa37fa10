package cn.telrenor.tnxandroid.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ProgressBar;

/**
 * The app's small view animations.
 */
public final class AnimatorUtils {

    private static final int DURATION = 300;

    private AnimatorUtils() {
    }

    /**
     * Presses the view down and lets it spring back, as feedback for a like or a tip icon.
     */
    public static void propertyValuesHolderDown(View view) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.7f, 1.1f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.7f, 1.1f, 1f);
        ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY).setDuration(DURATION).start();
    }

    public static void setProgressBarAnimation(ProgressBar progressBar, int progress) {
        setProgressBarAnimation(progressBar, progress, 1000);
    }

    /**
     * Runs the bar from 0 up to progress.
     */
    public static void setProgressBarAnimation(ProgressBar progressBar, int progress, int duration) {
        ObjectAnimator.ofInt(progressBar, "progress", 0, progress).setDuration(duration).start();
    }

    /**
     * Slides the view width pixels to the side, leaving the rest of it in sight.
     */
    public static void hideWidth(View view, int width) {
        ObjectAnimator.ofFloat(view, "translationX", width).setDuration(DURATION).start();
    }

    /**
     * Slides a view moved by hideWidth back into place.
     */
    public static void showWidth(View view, int width) {
        ObjectAnimator.ofFloat(view, "translationX", 0).setDuration(DURATION).start();
    }

    /**
     * Expands the view's height from 0 to height.
     */
    public static void show(View view, int height) {
        animateSize(view, 0, height, false);
    }

    /**
     * Collapses the view's height from height to 0.
     */
    public static void hide(View view, int height) {
        animateSize(view, height, 0, false);
    }

    /**
     * Resizes a square view from one side length to another.
     */
    public static void zoom(View view, int from, int to) {
        animateSize(view, from, to, true);
    }

    private static void animateSize(final View view, int from, int to, final boolean square) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (int) animation.getAnimatedValue();
            if (square) {
                params.width = params.height;
            }
            view.setLayoutParams(params);
        });
        animator.setDuration(DURATION).start();
    }

    /**
     * Moves a view up into place from one view height below.
     */
    public static Animation moveToViewLocation() {
        return move(1f, 0f);
    }

    /**
     * Moves a view from its place down by its own height.
     */
    public static Animation moveToViewBottom() {
        return move(0f, 1f);
    }

    private static Animation move(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }
}
