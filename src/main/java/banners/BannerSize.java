package banners;

/**
 * Banner sizes for each side. STANDARD is 320x50dp, LARGE 480x90dp, RESPONSIVE picks LARGE on
 * tablets and STANDARD otherwise, and MATCH_PARENT is ten times LARGE so that the parent's size
 * decides.
 */
public enum BannerSize {
    STANDARD,
    LARGE,
    RESPONSIVE,
    MATCH_PARENT
}
