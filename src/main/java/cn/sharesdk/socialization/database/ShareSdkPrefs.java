/*
 * Gives one process-wide wrapper over a SharePrefrenceHelper opened on "share_sdk_socialization".
 * Its typed put and get methods pass each key straight through to the helper. The public final
 * String fields name the keys that callers use, and getPlatId and setPlatId use the fixed key
 * "platID".
 */
package cn.sharesdk.socialization.database;

import android.content.Context;

import com.mob.tools.utils.SharePrefrenceHelper;

/**
 * 社会化组件的共享参数存储类
 */
public class ShareSdkPrefs {
    /**
     * Helper that holds every value. It is opened once, in the constructor.
     */
    private SharePrefrenceHelper prefsHelper;
    private Context context;
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static ShareSdkPrefs instance;
    public final String serverUrlKey = "serverUrl";
    public final String cmtIntervalKey = "cmtinterval";
    public final String shareIntervalKey = "shareinterval";
    public final String timeDiffKey = "timeDeff";
    public final String upConfTimeKey = "upconftime";
    public final String filterVersionKey = "filterVer";
    public final String filterRegularSizeKey = "filterRegularSize";
    /**
     * Ends in an underscore, so it is a key prefix rather than a complete key, as is
     * filterCodePrefixKey.
     */
    public final String filterRegularPrefixKey = "filterRegular_";
    public final String filterSwitcherKey = "filterSwitcher";
    public final String filterCodePrefixKey = "filtercode_";
    public final String cmtLangVersionKey = "cmtLangVersion";
    public final String hotComListKey = "hotComList";
    public final String newComListKey = "newComList";
    public final String reqHotComListStartIdKey = "reqHotComListStartID";
    public final String reqNewComListStartIdKey = "reqNewComListStartID";
    public final String likeCacheListKey = "likeCacheList";

    public static ShareSdkPrefs getInstance(Context con) {

        if (instance == null) {
            // Only the first call builds the instance, using the application context, so the
            // singleton never holds an Activity. Contexts passed to later calls are ignored.
            instance = new ShareSdkPrefs(con.getApplicationContext());
        }
        return instance;
    }

    private ShareSdkPrefs(Context context) {
        this.context = context.getApplicationContext();
        prefsHelper = new SharePrefrenceHelper(this.context);
        prefsHelper.open("share_sdk_socialization", 2);

    }

    //获取关于平台使用的SharePrefrenceHelper的值
    public Integer getPlatId() {
        // The helper's int is boxed into an Integer.
        return prefsHelper.getInt("platID");
    }

    public void setPlatId(int platId) {
        prefsHelper.putInt("platID", platId);
    }

    public void putInt(String key, int val) {
        prefsHelper.putInt(key, val);
    }

    public void putBoolean(String key, Boolean val) {
        prefsHelper.putBoolean(key, val);
    }

    public void putLong(String key, Long val) {
        prefsHelper.putLong(key, val);
    }

    /**
     * The value is taken as an Object, and the helper decides how it is stored.
     */
    public void put(String key, Object val) {
        prefsHelper.put(key, val);
    }

    public void putString(String key, String val) {
        prefsHelper.putString(key, val);
    }

    public boolean getBoolean(String key) {
        return prefsHelper.getBoolean(key);
    }

    public long getLong(String key) {
        return prefsHelper.getLong(key);
    }

    public int getInt(String key) {
        return prefsHelper.getInt(key);
    }

    public String getString(String key) {
        return prefsHelper.getString(key);
    }

    public Object get(String key) {
        return prefsHelper.get(key);
    }



}
