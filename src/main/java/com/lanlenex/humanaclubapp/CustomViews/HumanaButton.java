/*
 * Button that always draws with the bundled archyedt_bold font resource. Every constructor applies
 * it, and both setTypeface overrides discard the typeface they are given and load that font
 * instead, so neither styles nor code can switch it to another face.
 */
package com.lanlenex.humanaclubapp.CustomViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;

import com.lanlenex.humanaclubapp.R;

public class HumanaButton extends AppCompatButton {

    private static final String TAG = "HumanaButton";

    private static final String FONT_PATH = "font/archyedt-bold.ttf";

    public HumanaButton(Context context) {
        super(context);
        Log.e(TAG, "Should  change font");
        setFont(context);
    }

    public HumanaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.e(TAG, "Should change font 1");
        setFont(context);
    }

    public HumanaButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Log.e(TAG, "Should change font 2");
        setFont(context);
    }

    /**
     * Calls the one-argument setTypeface override, which ignores its argument and loads the font
     * again, so the value fetched here is not what ends up applied.
     */
    private void setFont(Context context) {
        Typeface typeface = ResourcesCompat.getFont(context, R.font.archyedt_bold);
        setTypeface(typeface);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        // The style argument is still passed on, so a bold or italic request keeps its style on
        // top of the fixed font.
        super.setTypeface(ResourcesCompat.getFont(getContext(), R.font.archyedt_bold), style);
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(ResourcesCompat.getFont(getContext(), R.font.archyedt_bold));
    }
}
