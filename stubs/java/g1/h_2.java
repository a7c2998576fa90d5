// Stand-in for androidx.emoji2's EmojiCompat (an AAR): c() isConfigured(), a() get(), d() load().
// Nothing is downloaded; load only counts.
package g1;

public final class h_2 {
    private static h_2 instance;
    public int loads;

    public static synchronized boolean c() {
        return instance != null;
    }

    public static synchronized h_2 a() {
        if (instance == null) throw new IllegalStateException("EmojiCompat is not initialized");
        return instance;
    }

    public static synchronized h_2 init() {
        if (instance == null) instance = new h_2();
        return instance;
    }

    public void d() {
        loads++;
    }
}
