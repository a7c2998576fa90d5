package proto;

/**
 * Builds a message by changing {@link #instance} in place. Call {@link #copyOnWrite()} before each
 * change: once built, the instance is shared and the next change goes to a private copy.
 */
public final class ProtoBuilder {
    public ProtoMessage instance;
    private boolean built;

    public ProtoBuilder(ProtoMessage start) {
        this.instance = start.copy();
    }

    /** Replaces a built (shared) instance with a modifiable copy. */
    public final void copyOnWrite() {
        if (built) {
            instance = instance.copy();
            built = false;
        }
    }

    /** Freezes the instance's lists and returns it. */
    public final ProtoMessage build() {
        if (!built) {
            instance.makeImmutable();
            built = true;
        }
        return instance;
    }
}
