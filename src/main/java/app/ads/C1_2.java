package app.ads;

/** Holds the app's session clock. */
public final class C1_2 {
    public static final D1_2 a = new D1_2();
}
