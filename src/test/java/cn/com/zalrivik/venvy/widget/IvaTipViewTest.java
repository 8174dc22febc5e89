package cn.com.zalrivik.venvy.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrevio.tv.StandInTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class IvaTipViewTest extends StandInTestBase {

    @Test
    public void showsTitleAndIconAndSwingsTheIcon() {
        IvaTipView view = new IvaTipView(RuntimeEnvironment.getApplication(), 101);
        view.setTitle("Cast of the show");
        view.setBgColor("3a3");
        view.layoutLeft();
        view.setIconUrl(null);

        TextView title = (TextView) ((FrameLayout) view.getChildAt(0)).getChildAt(0);
        assertEquals("Cast of the show", title.getText().toString());
        assertTrue(view.getTotalWidth() > view.getTitleWidth());
        assertNotNull(view.iconView.getDrawable());
        waitFor(() -> view.iconView.getAnimation() instanceof RotateAnimation);
    }
}
