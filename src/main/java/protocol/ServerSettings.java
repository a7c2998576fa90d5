package protocol;

import proto.ProtoList;
import proto.ProtoMessage;
import proto.ValueArray;

/** Settings sent by the server: parallel lists of keys and values (an empty value removes a key). */
public final class ServerSettings extends ProtoMessage {
    public static final ServerSettings defaultInstance = new ServerSettings();
    public ProtoList keys = new ValueArray(null);
    public ProtoList values = new ValueArray(null);

    @Override
    protected String[] fields() {
        return new String[] {"keys", "values"};
    }
}
