/*
 * Host callback for the top bar's right icon; it does nothing unless overridden.
 */
package com.lanlenex.humanaclubapp.LoginFlow.FragmentToActivityInterface;

public interface NavigationFragmentInterface {
    default void rightIconPressed()
    {

    }
}
