/*
 * Defines callbacks for chat results; sending a message or an image each reports back a list of
 * messages, not a single one.
 */
package com.lanlenex.humanaclubapp.Networking.Listeners;

import com.lanlenex.humanaclubapp.Networking.Models.Chat.Message;

import java.util.List;

public interface ChatDatabaseListener {

    default void chatWasFetched (List<Message> messages) {};

    default void messageWasSent (List<Message> message) {};

    default void imageWasSent (List<Message> message) {};
}
