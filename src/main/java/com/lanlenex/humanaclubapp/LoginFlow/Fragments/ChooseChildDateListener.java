/*
 * Receives the date picked in the child birth date dialog.
 */
package com.lanlenex.humanaclubapp.LoginFlow.Fragments;

import java.util.Date;

public interface ChooseChildDateListener {
    void dateWasChosen(Date date);
}
