package consentinfo;

/** Makes the consent information on first use and hands out that one object afterwards. */
public final class LazyProvider {
    private final ConsentComponents components;
    private ConsentInfo value;

    public LazyProvider(ConsentComponents components) {
        this.components = components;
    }

    public final synchronized Object get() {
        if (value == null) {
            value = new ConsentInfo(components);
        }
        return value;
    }
}
