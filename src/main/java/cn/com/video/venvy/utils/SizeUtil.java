package cn.com.video.venvy.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class SizeUtil {

    public static int dip2px(Context context, int dip) {
        // Adding 0.5 before the cast rounds to nearest: 3 dip at density 1.5 is 4.5, giving 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The width the view wants for its text and padding, in px.
     */
    public static int measureWidth(TextView view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }
}
