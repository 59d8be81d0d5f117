package com.broooapps.otpedittext2;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Stand-in for otpedittext2's OtpEditText, which no registry serves: an EditText for a one-time
 * code that hands the code to its listener once it is as long as the field's android:maxLength
 * (6 when the layout sets none).
 */
public class OtpEditText extends AppCompatEditText {

    private static final int DEFAULT_CODE_LENGTH = 6;

    private OnCompleteListener onCompleteListener;

    public OtpEditText(Context context) {
        super(context);
    }

    public OtpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OtpEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.onCompleteListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (onCompleteListener != null && text.length() == getCodeLength()) {
            onCompleteListener.onComplete(text.toString());
        }
    }

    private int getCodeLength() {
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                return ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        return DEFAULT_CODE_LENGTH;
    }

    public interface OnCompleteListener {
        void onComplete(String code);
    }
}
