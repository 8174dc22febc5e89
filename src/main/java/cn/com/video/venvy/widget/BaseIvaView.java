package cn.com.video.venvy.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Base of the in-video tip views: builds its children in initView from the constructor, and
 * lays them out with the icon on the left or the right.
 */
public abstract class BaseIvaView extends FrameLayout {

    /**
     * Width of the whole view in px; kept by subclasses.
     */
    protected int totalWidth;
    /**
     * Background of the title when no colour is set, in a form Color.parseColor accepts.
     */
    protected String defaultBgColor = "#000000";

    public BaseIvaView(Context context) {
        super(context);
        // initView runs before a subclass's own field initializers, so a field it sets there can
        // be overwritten afterwards.
        initView(context);
    }

    public void initView(Context context) {
    }

    public void layoutLeft() {
    }

    public void layoutRight() {
    }

    /**
     * Puts the icon on the side of the parent the view stands in: right half, icon on the right.
     */
    public void refreshView() {
        View parent = (View) getParent();
        // Compares the view's centre with the parent's centre; with no parent yet the icon goes
        // left.
        if (parent != null && getLeft() + getTotalWidth() / 2 > parent.getWidth() / 2) {
            layoutRight();
        } else {
            layoutLeft();
        }
    }

    public int getTotalWidth() {
        return totalWidth;
    }

    public int getTitleWidth() {
        return 0;
    }

    public void setTitle(String title) {
    }

    public void setIconUrl(String url) {
    }

    public void setBgColor(String color) {
    }
}
