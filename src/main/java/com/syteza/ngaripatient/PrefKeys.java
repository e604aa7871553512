package com.syteza.ngaripatient;

/**
 * Preference key under which the unread message count is stored.
 */
public class PrefKeys {
    public static final String UNREAD_COUNT = "unread_count";
}
