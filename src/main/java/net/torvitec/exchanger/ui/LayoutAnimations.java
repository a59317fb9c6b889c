/*
 * Singleton factory that builds a new layout animation on each call. Every child fades in over 50
 * ms while sliding into place from one of its own heights above over 100 ms.
 */
package net.torvitec.exchanger.ui;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

public class LayoutAnimations {

    private static LayoutAnimations instance = new LayoutAnimations();

    private LayoutAnimations() {
    }

    public static LayoutAnimations getInstance() {
        return instance;
    }

    public LayoutAnimationController createLayoutAnimation() {
        AnimationSet set = new AnimationSet(true);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(50);
        set.addAnimation(animation);

        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

        animation.setDuration(100);
        set.addAnimation(animation);

        // The delay is 0.5 of the set's 100 ms duration, so each child starts about 50 ms after
        // the one before it.
        return new LayoutAnimationController(set, 0.5f);
    }
}
