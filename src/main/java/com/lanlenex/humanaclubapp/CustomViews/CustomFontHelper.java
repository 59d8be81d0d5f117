/*
 * Loads a typeface from the app's assets through FontCache and applies it in bold to the given
 * TextView; a null path, or a font that fails to load, leaves the view's typeface unchanged.
 */
package com.lanlenex.humanaclubapp.CustomViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.TextView;

public class CustomFontHelper {

    private static final String TAG = "HumanaCustomFontHelper";

    public static void setCustomFont(TextView textView, String fontPath, Context context) {

        if (fontPath == null) {
            return;
        }

        Typeface customFont = FontCache.get(fontPath, context);
        if (customFont != null) {
            Log.e(TAG, "Should Change Font:  " + customFont);
            textView.setTypeface(customFont, Typeface.BOLD);
        }
    }

}
