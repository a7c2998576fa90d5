package content;

/** The texts, image and click listener of one ad item, as its views show them. */
public final class ContentHolder {
    public final Object title;
    public final Object text;
    public final Object imageUrl;
    public final Object clickListener;
    /** How many text lines the title may take. */
    public final int titleLines;

    public ContentHolder(Object title, Object text, Object imageUrl, Object clickListener, int titleLines) {
        this.title = title;
        this.text = text;
        this.imageUrl = imageUrl;
        this.clickListener = clickListener;
        this.titleLines = titleLines;
    }
}
