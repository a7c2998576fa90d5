package protocol;

import proto.ProtoList;
import proto.ProtoMessage;
import proto.ValueArray;

/** The ping sent with action "up": the app, whether it counts as a ping, and the queued events. */
public final class PingRequest extends ProtoMessage {
    public static final PingRequest defaultInstance = new PingRequest();
    public String packageName = "";
    public int sdkVersion;
    public boolean countPing;
    public ProtoList events = new ValueArray(PingEvent.defaultInstance);

    @Override
    protected String[] fields() {
        return new String[] {"packageName", "sdkVersion", "countPing", "events"};
    }
}
