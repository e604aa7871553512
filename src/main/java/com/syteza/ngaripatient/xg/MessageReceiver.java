package com.syteza.ngaripatient.xg;

/**
 * Holds a static unread message count shared across the app.
 */
public class MessageReceiver {
    public static int unreadCount;
}
