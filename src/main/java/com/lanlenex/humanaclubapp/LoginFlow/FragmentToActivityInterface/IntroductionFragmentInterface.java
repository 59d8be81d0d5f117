/*
 * Callbacks a page fragment uses to report its back and forward taps.
 */
package com.lanlenex.humanaclubapp.LoginFlow.FragmentToActivityInterface;

public interface IntroductionFragmentInterface {
    void backButtonClicked(int index);
    void forwardButtonClicked(int index);
}
