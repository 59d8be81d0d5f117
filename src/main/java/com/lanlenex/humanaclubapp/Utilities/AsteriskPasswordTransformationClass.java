package com.lanlenex.humanaclubapp.Utilities;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/*used to transform any control's text to behave like a password. Each character will show as an asterisk (*)*/
public class AsteriskPasswordTransformationClass extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // Called for each display pass, so a fresh wrapper over the current text is cheap and
        // always tracks edits to the source.
        return new PasswordCharSequence(source);
    }

    private static class PasswordCharSequence implements CharSequence {

        private final CharSequence mSource;

        public PasswordCharSequence(CharSequence source) {
            mSource = source; // Store char sequence
        }

        /**
         * Every position shows an asterisk, whatever the underlying character.
         */
        public char charAt(int index) {
            return '*'; // This is the important part
        }

        /**
         * Length follows the real text so cursor and selection positions still line up.
         */
        public int length() {
            return mSource.length(); // Return default
        }

        /**
         * A range shows asterisks too, so copied or extracted ranges never carry the plain text.
         */
        public CharSequence subSequence(int start, int end) {
            return new PasswordCharSequence(mSource.subSequence(start, end));
        }
    }

}
