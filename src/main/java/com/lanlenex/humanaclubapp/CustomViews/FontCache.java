/*
 * Memoizes typefaces read from the asset folder, keyed by asset path, so repeat requests for a
 * path reuse the typeface loaded the first time.
 */
package com.lanlenex.humanaclubapp.CustomViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.Hashtable;

public class FontCache {

    private static final String TAG = "HumanaFontCache";
    /**
     * Static, so one cache serves every caller for the life of the process; Hashtable synchronizes
     * each get and put, but the lookup and the later put are separate steps.
     */
    private static Hashtable<String, Typeface> fontCache = new Hashtable<String, Typeface>();

    public static Typeface get(String name, Context context) {
        Log.e(TAG, "Should get Font");
        Typeface tf = fontCache.get(name);
        Log.e(TAG, "First try: font : " + tf);
        if (tf == null) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), name);
                Log.e(TAG, "second try: font : " + tf);
            }
            catch (Exception exc) {
                Log.e(TAG, "Exception occurred while creating font: exc : " + exc);
                // A failed load returns null and stores nothing, so the next call for the same
                // path tries the asset again.
                return null;
            }
            fontCache.put(name, tf);
        }
        return tf;
    }
}
