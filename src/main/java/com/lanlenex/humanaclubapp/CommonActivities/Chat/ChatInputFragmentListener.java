/*
 * Callbacks through which the chat input bar hands off text and picked images.
 */
package com.lanlenex.humanaclubapp.CommonActivities.Chat;

import java.io.File;

public interface ChatInputFragmentListener {
    void imageShouldBeSend(File imageFile);
    void textMessageShouldBeSent(String message);
}
