/*
 * Describes a batch as seventeen wire fields whose numbers follow fields(): names is 1, hidden 8,
 * category 9 and positions 17.
 */
package model;

import proto.FloatValueArray;
import proto.IntValueArray;
import proto.ProtoList;
import proto.ProtoMessage;
import proto.ValueArray;

/** A batch of ad items whose per-item fields are parallel lists (see app.ads.ItemSnapshot). */
public final class ItemBatch extends ProtoMessage {
    public static final ItemBatch defaultInstance = new ItemBatch();
    /**
     * A null element type makes the list hold strings.
     */
    public ProtoList names = new ValueArray(null);
    public ProtoList imageUrls = new ValueArray(null);
    public ProtoList descriptions = new ValueArray(null);
    public ProtoList clickUrls = new ValueArray(null);
    public ProtoList packageNames = new ValueArray(null);
    public ProtoList titles = new ValueArray(null);
    /**
     * Scores and ratings are numeric repeated fields and may arrive packed or one value per tag.
     */
    public ProtoList scores = new IntValueArray();
    /**
     * Field 8, so when read from bytes its presence bit is 128 and it is written back even when
     * false.
     */
    public boolean hidden;
    public String category = "";
    /**
     * Each badge is parsed as a Badge message.
     */
    public ProtoList badges = new ValueArray(Badge.DEFAULT);
    public ProtoList tags = new ValueArray(null);
    public ProtoList ratings = new FloatValueArray();
    public ProtoList labels = new ValueArray(null);
    public ProtoList notes = new ValueArray(null);
    /** The layout, style and position the ad server gives each item; "" where it gives none. */
    public ProtoList layouts = new ValueArray(null);
    public ProtoList styles = new ValueArray(null);
    public ProtoList positions = new ValueArray(null);

    @Override
    protected String[] fields() {
        return new String[] {"names", "imageUrls", "descriptions", "clickUrls", "packageNames", "titles", "scores",
                "hidden", "category", "badges", "tags", "ratings", "labels", "notes",
                "layouts", "styles", "positions"};
    }
}
