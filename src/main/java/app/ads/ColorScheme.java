/*
 * Holds the mutable colours of one banner design. iconColor has no constructor parameter of its
 * own.
 */
package app.ads;

/** Colours of one banner design. The no-argument scheme is light text on a dark background. */
public final class ColorScheme {
    public int color;
    public int textColor;
    public int iconColor;
    public int buttonColor;
    public int buttonStrokeColor;
    public int backgroundTop;
    public int backgroundBottom;

    public ColorScheme() {
        // The six values map in order to color, textColor, buttonColor, buttonStrokeColor,
        // backgroundTop and backgroundBottom.
        this(0xffffffff, 0xffffffff, 0xff1f9d55, 0xff157a41, 0xff333333, 0xff222222);
    }

    public ColorScheme(int color, int textColor, int buttonColor, int buttonStrokeColor,
            int backgroundTop, int backgroundBottom) {
        this.color = color;
        this.textColor = textColor;
        // iconColor always starts as textColor; assign the field afterwards for a different icon
        // colour.
        this.iconColor = textColor;
        this.buttonColor = buttonColor;
        this.buttonStrokeColor = buttonStrokeColor;
        this.backgroundTop = backgroundTop;
        this.backgroundBottom = backgroundBottom;
    }
}
