/*
 * Holds the server's reply to a ping; its settings field carries the ServerSettings key and value
 * lists.
 */
package protocol;

import proto.ProtoMessage;

/** The server's answer to a ping. */
public final class PingResponse extends ProtoMessage {
    public static final PingResponse defaultInstance = new PingResponse();
    public ServerSettings settings;

    @Override
    protected String[] fields() {
        return new String[] {"settings"};
    }
}
