package app.ads;

/** Holds the app's session clock. */
public final class SessionClockHolder {
    public static final SessionClock clock = new SessionClock();
}
