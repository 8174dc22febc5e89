package cn.com.video.venvy.utils;

import android.content.Context;

public class ResourceUtil {

    /**
     * 0 when the app has no drawable of that name.
     */
    public static int getDrawableId(Context context, String name) {
        // The name is looked up in the context's own package only.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
