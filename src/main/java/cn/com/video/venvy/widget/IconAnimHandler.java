/*
 * Swings the icon of an IvaTipView when messages arrive. Message 1 sets a one-second rotation from
 * -45 to 45 degrees on the owner's iconView, and message 2 sets the reverse swing; any other code
 * does nothing. Each case clears the current animation first, so a new swing replaces the old one.
 * The owner's iconView must already exist, because it is read without a null check.
 */
package cn.com.video.venvy.widget;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**
 * icon 左右摆动的动画处理
 */

final class IconAnimHandler extends Handler {

    /**
     * Tip view whose iconView is animated. It is read on every message, so initView must have
     * created the icon before the first message is handled.
     */
    final IvaTipView owner;

    IconAnimHandler(IvaTipView owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                owner.iconView.clearAnimation();
                // The pivot is at 0.5 of the icon's own width and height, so it swings about its
                // centre. FillAfter keeps the final angle, so the next message starts from where
                // this swing ended.
                RotateAnimation rotateAnimation = new RotateAnimation(-45, 45, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(1000);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setFillEnabled(true);
                owner.iconView.setAnimation(rotateAnimation);
                break;
            case 2:
                owner.iconView.clearAnimation();
                rotateAnimation = new RotateAnimation(45, -45, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(1000);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setFillEnabled(true);
                owner.iconView.setAnimation(rotateAnimation);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }

}
