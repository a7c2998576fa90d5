package proto;

import java.io.IOException;

/** Thrown when bytes are not a valid encoding of the expected message. */
public final class InvalidMessageException extends IOException {
    public InvalidMessageException(String message, Throwable cause) {
        super(message, cause);
    }
}
