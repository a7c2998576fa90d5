package messages;

import proto.ProtoMessage;

/** Status of one offerwall page, reported by its JavaScript bridge; bit 16 marks completed as set. */
public final class StatusMessage extends ProtoMessage {
    public static final StatusMessage defaultInstance = new StatusMessage();
    public String adId = "";
    public String url = "";
    public long loadTime;
    public boolean closed;
    public boolean completed;

    @Override
    protected String[] fields() {
        return new String[] {"adId", "url", "loadTime", "closed", "completed"};
    }
}
