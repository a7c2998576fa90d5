package app.ads;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's own texts by language and index; a missing text falls back to English. 0-3 banner
 * titles, 4/23/24 banner subtitles, 17 the hint on a touched label, 25 the offerwall's loading
 * text, 32/33 the notification channel's name and description.
 */
public final class EventLogger {
    private static final Map<String, String> TEXTS = new HashMap<>();

    static {
        put("en", 0, "Best apps for you", 1, "Discover new apps", 2, "Free apps today", 3, "Top rated apps",
            4, "Tap to see more", 17, "Tap again to open", 23, "Handpicked for you", 24, "Install for free",
            25, "Loading...", 32, "Messages", 33, "Messages from this app");
        put("bs", 0, "Najbolje aplikacije za vas", 1, "Otkrijte nove aplikacije", 2, "Besplatne aplikacije danas",
            3, "Najbolje ocijenjene aplikacije", 4, "Dodirnite za više", 17, "Dodirnite ponovo za otvaranje",
            23, "Odabrano za vas", 24, "Instalirajte besplatno", 25, "Učitavanje...", 32, "Poruke",
            33, "Poruke ove aplikacije");
    }

    private static void put(String language, Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            TEXTS.put(language + pairs[i], (String) pairs[i + 1]);
        }
    }

    public static String getString(String language, int index) {
        String text = TEXTS.get(language + index);
        return text != null ? text : TEXTS.getOrDefault("en" + index, "");
    }
}
