package model;

import proto.ProtoMessage;

/** The badge shown on one ad item. */
public final class Badge extends ProtoMessage {
    public static final Badge DEFAULT = new Badge();
    public String text = "";
    public int color;

    @Override
    protected String[] fields() {
        return new String[] {"text", "color"};
    }
}
