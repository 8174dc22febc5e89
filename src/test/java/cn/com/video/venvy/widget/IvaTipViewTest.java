/*
 * Checks the tip view's look once it is built for a given type with a title, a colour and a left
 * layout. The colour comes from the pill's GradientDrawable and the icon's source resource from
 * its Robolectric shadow. The rotation check uses waitFor, so the animation may start some time
 * after set-up.
 */
package cn.com.video.venvy.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import com.obrevio.tv.R;
import com.obrevio.tv.StandInTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class IvaTipViewTest extends StandInTestBase {

    /** Without an icon URL the type's own icon shows; the pill takes the colour set; the icon swings. */
    @Test
    public void showsTheTypesIconOnAPillOfTheSetColourAndSwingsTheIcon() {
        IvaTipView view = new IvaTipView(RuntimeEnvironment.getApplication(), 101);
        view.setTitle("Cast of the show");
        // The three-digit colour doubles each digit, so "3a3" becomes 0x33, 0xaa, 0x33, as the
        // first assertion expects.
        view.setBgColor("3a3");
        view.layoutLeft();
        // The literal string "null" is passed as the URL, and the test expects the type's built-in
        // drawable, not a loaded image.
        view.setIconUrl("null");

        // The pill is the first child of the view's first child, which must be a FrameLayout; a
        // change to the tip's view tree breaks this cast chain.
        GradientDrawable pill = (GradientDrawable) ((FrameLayout) view.getChildAt(0)).getChildAt(0).getBackground();
        assertEquals(Color.rgb(0x33, 0xaa, 0x33), pill.getColor().getDefaultColor());
        assertEquals(R.drawable.venvy_iva_sdk_icon_figure, shadowOf(view.iconView.getDrawable()).getCreatedFromResId());
        waitFor(() -> view.iconView.getAnimation() instanceof RotateAnimation);
    }
}
