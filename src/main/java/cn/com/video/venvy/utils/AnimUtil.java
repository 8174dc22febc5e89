/*
 * Builds 500 ms horizontal slide-ins: the left one starts one own width to the left, the right one
 * one width to the right, and both end at the laid-out position.
 */
package cn.com.video.venvy.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The title slides in from the icon's side, over its own width.
 */
public class AnimUtil {

    public static Animation leftTitleAnimation() {
        return slideIn(-1f);
    }

    public static Animation rightTitleAnimation() {
        return slideIn(1f);
    }

    private static Animation slideIn(float fromX) {
        // Only X moves, in multiples of the view's own width: fromX -1 on a 200 px view starts at
        // -200 px.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(500);
        return animation;
    }
}
