package app.ads;

import java.util.HashMap;
import java.util.HashSet;

/** Shared state of the web popups. */
public abstract class AdDialogRegistry {
    /** Popup providers by name ("AppAlertService"); a popup stays only while its provider is here. */
    public static final HashMap<String, AppAlertService> providers = new HashMap<>();
    /** The popups made and not yet closed, at most one per activity. */
    public static final HashSet<AdDialog> dialogs = new HashSet<>();
    /** Loaded popups handed to a fragment that has not taken them up yet. */
    public static final HashSet<AdDialog> recycled = new HashSet<>();
    /** The link of the last alert whose popup page was clicked, and that alert's id once it closes. */
    public static String lastUrl;
    public static Integer lastKey;
}
