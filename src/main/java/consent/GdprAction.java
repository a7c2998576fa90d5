package consent;

/** One action of a consent answer: type 1 unknown, 2 write, 3 clear, with its JSON arguments. */
public final class GdprAction {
    public int type;
    public String argsJson;
}
