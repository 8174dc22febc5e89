package cn.com.video.venvy.widget;

import java.util.TimerTask;

/**
 * Each tick asks the owner's handler for the next swing: what 1 and 2 by turns.
 */
final class IconRotateTask extends TimerTask {

    private final IvaTipView owner;

    IconRotateTask(IvaTipView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.iconRotating) {
            // Even ticks send 1 and odd ticks send 2; index only advances while the icon is
            // rotating.
            owner.handler.sendEmptyMessage(owner.index % 2 == 0 ? 1 : 2);
            owner.index++;
        }
    }
}
