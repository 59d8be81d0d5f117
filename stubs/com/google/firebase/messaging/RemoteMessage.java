package com.google.firebase.messaging;

/**
 * Stand-in for Firebase Messaging's RemoteMessage, which no registry serves: a message with an
 * optional notification part (title and body), built with its constructor.
 */
public class RemoteMessage {

    private final Notification notification;

    /**
     * Firebase's constructor takes a Bundle, not a Notification.
     */
    public RemoteMessage(Notification notification) {
        this.notification = notification;
    }

    /**
     * Null for a data-only message.
     */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
