package app.ads;

/**
 * Look of the dialog-style ad screens, from the remote settings: "bstyle" 0 and 1 draw no border,
 * 2, 3 and 4 a border of 2, 4 and 8 dp in the "bcolor" colour.
 */
public final class BorderSettings {
  public final int style;
  public final int color;

  public BorderSettings(int style, int color) {
    this.style = style;
    this.color = color;
  }

  public static BorderSettings get() {
    return new BorderSettings(RemoteConfig.getInt("bstyle", 0), RemoteConfig.getInt("bcolor", 0xFF888888));
  }
}
