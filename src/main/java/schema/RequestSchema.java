package schema;

import proto.ProtoMessage;

/** Checks a request before it is encoded: a request with nothing set is not sent. */
public final class RequestSchema {
    public final void validate(ProtoMessage message) {
        if (message == null || message.toByteArray().length == 0) {
            throw new IllegalArgumentException("Empty request");
        }
    }
}
