/*
 * Builds a tip bubble: a 40dp round icon with a 26dp text pill beside it, placed at the top-left
 * or top-right. initView creates the container, titleView and iconView, and the layout methods use
 * them without null checks. setTitle sets the text and recomputes totalWidth. layoutLeft and
 * layoutRight move the icon and pill to one side and draw the pill in bgColor, or in
 * defaultBgColor when bgColor is unset. setIconUrl loads the icon, or a built-in image chosen by
 * type, and then restarts a timer that hands this view to IconRotateTask.
 */
package cn.com.video.venvy.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.video.venvy.utils.AnimUtil;
import cn.com.video.venvy.utils.ColorUtil;
import cn.com.video.venvy.utils.ResourceUtil;
import cn.com.video.venvy.utils.SizeUtil;
import cn.com.video.venvy.widget.gif.GifImageView;

import java.util.Timer;

public final class IvaTipView extends BaseIvaView {

    private TextView titleView;
    GifImageView iconView;
    private FrameLayout container;


    /**
     * Type code from the constructor. When no usable URL is given, setIconUrl uses it to choose
     * the fallback icon: 1 and 2 share one image, and 8, 101, 102 and 103 each have their own.
     */
    private int mIvaType = 1;
    /**
     * Colour string converted by ColorUtil in setBgColor. While it is null or empty, both layout
     * methods parse defaultBgColor instead.
     */
    private String bgColor = null;
    int index = 0;
    /**
     * Handler that swings iconView on messages 1 and 2. The no-argument Handler constructor binds
     * it to the looper of the thread that constructs this view.
     */
    public Handler handler = new IconAnimHandler(this);
    /**
     * Daemon timer from the latest setIconUrl call. It is kept only so that the next call can
     * cancel it.
     */
    private Timer timer;
    boolean iconRotating = true;

    private Context mContext;

    public IvaTipView(Context context, int type) {
        super(context);
        mIvaType = type;
    }

    @Override
    public final void initView(Context context) {
        super.initView(context);
        mContext = context;
        container = new FrameLayout(mContext);
        // The pill is 26dp tall with a 7dp top margin, which centres it on the 40dp icon: (40 -
        // 26) / 2 = 7. The 20dp side margin places its start under the icon's middle.
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtil.dip2px(context, 26));
        containerParams.topMargin = SizeUtil.dip2px(mContext, 7);
        containerParams.gravity = Gravity.TOP | Gravity.LEFT;
        containerParams.leftMargin = SizeUtil.dip2px(mContext, 20);
        container.setLayoutParams(containerParams);

        titleView = new TextView(mContext);
        // The pill holds one line of at most 15 ems. setTitle adds an end ellipsis for longer
        // titles.
        titleView.setMaxEms(15);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER);
        titleView.setMinWidth(SizeUtil.dip2px(mContext, 40));
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(14);
        // The 25dp left padding clears the 20dp of the pill that lies under the icon, plus a 5dp
        // gap.
        titleView.setPadding(SizeUtil.dip2px(mContext, 25), SizeUtil.dip2px(mContext, 3), SizeUtil.dip2px(mContext, 10), SizeUtil.dip2px(mContext, 3));
        FrameLayout.LayoutParams titleViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleView.setLayoutParams(titleViewParams);
        container.addView(titleView);
        iconView = new GifImageView(mContext);
        iconView.setOval(true);
        // Loading image shown until setIconUrl supplies a real icon.
        iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_loading"));
        FrameLayout.LayoutParams iconViewParams = new FrameLayout.LayoutParams(SizeUtil.dip2px(context, 40), SizeUtil.dip2px(mContext, 40));
        iconView.setLayoutParams(iconViewParams);
        // FrameLayout draws its children in the order they were added, so the icon is drawn over
        // the pill's overlapping end.
        addView(container);
        addView(iconView);
    }

    @Override
    public final void layoutRight() {
        super.layoutRight();
        FrameLayout.LayoutParams iconViewParams = new FrameLayout.LayoutParams(SizeUtil.dip2px(mContext, 40), SizeUtil.dip2px(mContext, 40));
        iconViewParams.gravity = Gravity.TOP | Gravity.RIGHT;
        iconView.setLayoutParams(iconViewParams);

        // On the right side, the pill's width is fixed to the title's measured width, and it is
        // pushed 20dp in from the right edge.
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(SizeUtil.measureWidth(titleView), SizeUtil.dip2px(mContext, 26));
        containerParams.topMargin = SizeUtil.dip2px(mContext, 7);
        containerParams.gravity = Gravity.TOP | Gravity.RIGHT;
        containerParams.rightMargin = SizeUtil.dip2px(mContext, 20);
        container.setLayoutParams(containerParams);
        GradientDrawable drawable;
        int color;
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so both
        // bgColor and defaultBgColor must be valid colour strings.
        if (!TextUtils.isEmpty(bgColor)) {
            color = Color.parseColor(bgColor);
        } else {
            color = Color.parseColor(defaultBgColor);
        }
        drawable = new GradientDrawable();
        drawable.setColor(color);
        float radius = SizeUtil.dip2px(mContext, 13);
        // Radii come as (x, y) pairs for top-left, top-right, bottom-right and bottom-left. Here
        // the right corners have an x-radius of 0, so the icon side is square, while the left end
        // is rounded by 13dp, half the 26dp height.
        drawable.setCornerRadii(new float[]{radius, radius, 0, radius, 0, radius, radius, radius});
        drawable.setStroke(1, color);
        titleView.setBackgroundDrawable(drawable);
        // The padding is the mirror of initView's: 25dp on the right clears the icon, which now
        // sits at the right.
        titleView.setPadding(SizeUtil.dip2px(mContext, 10), SizeUtil.dip2px(mContext, 3), SizeUtil.dip2px(mContext, 25), SizeUtil.dip2px(mContext, 3));
        titleView.startAnimation(AnimUtil.rightTitleAnimation());
    }

    @Override
    public final void layoutLeft() {
        super.layoutLeft();
        FrameLayout.LayoutParams iconViewParams = new FrameLayout.LayoutParams(SizeUtil.dip2px(mContext, 40), SizeUtil.dip2px(mContext, 40));
        iconViewParams.gravity = Gravity.TOP | Gravity.LEFT;
        iconView.setLayoutParams(iconViewParams);

        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtil.dip2px(mContext, 26));
        containerParams.topMargin = SizeUtil.dip2px(mContext, 7);
        containerParams.gravity = Gravity.TOP | Gravity.LEFT;
        containerParams.leftMargin = SizeUtil.dip2px(mContext, 20);
        container.setLayoutParams(containerParams);
        GradientDrawable drawable;
        int color;
        if (!TextUtils.isEmpty(bgColor)) {
            color = Color.parseColor(bgColor);
        } else {
            color = Color.parseColor(defaultBgColor);
        }
        drawable = new GradientDrawable();
        drawable.setColor(color);
        float radius = SizeUtil.dip2px(mContext, 13);
        // The mirror of layoutRight's radii: the top-left corner is (0,0) and the bottom-left is
        // (r,0), so the icon side is square and the right end is rounded.
        drawable.setCornerRadii(new float[]{0, 0, radius, radius, radius, radius, radius, 0});
        drawable.setStroke(1, color);
        titleView.setBackgroundDrawable(drawable);
        titleView.setPadding(SizeUtil.dip2px(mContext, 25), SizeUtil.dip2px(mContext, 3), SizeUtil.dip2px(mContext, 10), SizeUtil.dip2px(mContext, 3));
        titleView.startAnimation(AnimUtil.leftTitleAnimation());
    }

    @Override
    public final void refreshView() {
        super.refreshView();
    }

    @Override
    public final int getTotalWidth() {
        // Returns the totalWidth field as setTitle last computed it; the base call's return value
        // is ignored.
        super.getTotalWidth();
        return totalWidth;
    }

    @Override
    public final int getTitleWidth() {
        super.getTitleWidth();
        // Measured from titleView's current text and padding each time, not cached.
        return SizeUtil.measureWidth(titleView);
    }

    @Override
    public final void setTitle(String title) {
        super.setTitle(title);
        if (!TextUtils.isEmpty(title) && titleView != null) {
            // Titles of up to 15 characters are set as they are. Longer ones get maxEms 15 and an
            // end ellipsis, since TruncateAt.valueOf("END") is TruncateAt.END.
            if (title.length() <= 15) {
                titleView.setText(title);
            } else {
                titleView.setMaxEms(15);
                titleView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                titleView.setText(title);
            }
        }
        // Runs even when the title is empty or null. Example: at density 2.0, 20dp is 40px, so a
        // title measured at 160px gives a totalWidth of 200px.
        totalWidth = SizeUtil.dip2px(mContext, 20) + SizeUtil.measureWidth(titleView);
    }

    @Override
    public final void setIconUrl(String url) {
        super.setIconUrl(url);
        // A URL that is empty or the literal text "null" falls back to a built-in icon chosen by
        // mIvaType. An unlisted type keeps whatever image is already shown.
        if (!TextUtils.isEmpty(url) && !url.equals("null") && iconView != null) {
            iconView.setImageUrl(url);
        } else if (mIvaType == 1 && iconView != null) {
            iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_baike"));
        } else if (mIvaType == 8
                && iconView != null) {
            iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_ad"));
        } else if (mIvaType == 2
                && iconView != null) {
            iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_baike"));
        } else if (mIvaType == 101
                && iconView != null) {
            iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_figure"));
        } else if (mIvaType == 102
                && iconView != null) {
            iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_site"));
        } else if (mIvaType == 103
                && iconView != null) {
            iconView.setImageResource(ResourceUtil.getDrawableId(mContext, "venvy_iva_sdk_icon_googs"));
        }
        // Every call cancels any earlier timer and starts a new daemon timer, so only one swing
        // schedule runs. Runs right away, then every 1500ms.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer(true);
        IconRotateTask task = new IconRotateTask(this);
        timer.schedule(task, 0, 1500);
    }


    @Override
    public final void setBgColor(String color) {
        super.setBgColor(color);
        // A null or empty colour leaves the previous bgColor in place, so this call cannot clear a
        // colour once it is set.
        if (!TextUtils.isEmpty(color)) {
            bgColor = ColorUtil.toColorString(color);
        }
    }


}
