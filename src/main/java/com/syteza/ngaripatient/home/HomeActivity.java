package com.syteza.ngaripatient.home;

/**
 * Holds two empty marker types used as event-bus events.
 */
public class HomeActivity {
    public static class RedPointEvent { }

    public static class ClearMessageIcon { }
}
