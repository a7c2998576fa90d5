package model;

import proto.ProtoMessage;

/**
 * An app alert sent in the "app_alert" setting: shown as a dialog (displayType 0), slider (1),
 * notification (3) or web popup (4).
 */
public final class AppAlert extends ProtoMessage {
    public static final AppAlert defaultInstance = new AppAlert();
    public int id;
    public int displayType;
    public int theme;
    public String title = "";
    public String text = "";
    public String message = "";
    public String okText = "";
    public String cancelText = "";
    public int discardInterval;
    public boolean launcherOnly;
    public String action = "";
    public String url = "";

    @Override
    protected String[] fields() {
        return new String[] {"id", "displayType", "theme", "title", "text", "message", "okText", "cancelText",
                "discardInterval", "launcherOnly", "action", "url"};
    }

    /** True when the alert has a cancel button text (field 8). */
    public final boolean hasNegativeButton() {
        return (bitField & 128) != 0;
    }

    /** True when the alert has an action to open (field 11). */
    public final boolean hasAction() {
        return (bitField & 1024) != 0;
    }
}
