/*
 * A catalog app as a message: fields() makes packageName field 1 through score field 6, and unset
 * strings default to empty, score to zero.
 */
package messages;

import proto.ProtoMessage;

/** One app of the ad catalog. */
public final class AppEntry extends ProtoMessage {
    public static final AppEntry defaultInstance = new AppEntry();
    public String packageName = "";
    public String name = "";
    public String imageUrl = "";
    public String clickUrl = "";
    public String description = "";
    public int score;

    @Override
    protected String[] fields() {
        return new String[] {"packageName", "name", "imageUrl", "clickUrl", "description", "score"};
    }
}
