package protocol;

import proto.ProtoMessage;

/** One event queued in the stored ping; bit 8 marks it as limited by PingManager.eventLimits. */
public final class PingEvent extends ProtoMessage {
    public static final PingEvent defaultInstance = new PingEvent();
    public String key = "";
    public String value = "";
    public long time;
    public boolean limited;

    @Override
    protected String[] fields() {
        return new String[] {"key", "value", "time", "limited"};
    }
}
