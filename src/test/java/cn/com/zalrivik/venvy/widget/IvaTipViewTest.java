package cn.com.zalrivik.venvy.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IvaTipViewTest {

    @Test
    public void showsTitleAndIconAndSwingsTheIcon() throws Exception {
        IvaTipView view = new IvaTipView(RuntimeEnvironment.getApplication(), 101);
        view.setTitle("Cast of the show");
        view.setBgColor("3a3");
        view.layoutLeft();
        view.setIconUrl(null);

        TextView title = (TextView) ((FrameLayout) view.getChildAt(0)).getChildAt(0);
        assertEquals("Cast of the show", title.getText().toString());
        assertTrue(view.getTotalWidth() > view.getTitleWidth());
        assertNotNull(view.iconView.getDrawable());
        for (int i = 0; i < 100 && view.iconView.getAnimation() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(view.iconView.getAnimation() instanceof RotateAnimation);
    }
}
