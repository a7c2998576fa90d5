// Stand-in for androidx.emoji2's EmojiCompat (an AAR): isConfigured(), get(), load().
// Nothing is downloaded; load only counts.
package androidx.emoji2.text;

public final class EmojiCompat {
    private static EmojiCompat instance;
    public int loads;

    public static synchronized boolean isConfigured() {
        return instance != null;
    }

    public static synchronized EmojiCompat get() {
        if (instance == null) throw new IllegalStateException("EmojiCompat is not initialized");
        return instance;
    }

    public static synchronized EmojiCompat init() {
        if (instance == null) instance = new EmojiCompat();
        return instance;
    }

    public void load() {
        loads++;
    }
}
