// Stands in for the app's Material 3 theme (MaterialTheme with the app's colour schemes, served only as
// AARs): apply picks the light or dark scheme and composes the content under it.
package theme;

import composition.UiComposer;

import kotlin.jvm.functions.Function2;

public final class AppTheme {
    /** The scheme the content under apply draws with: primary, on primary, background, on background, surface. */
    public static int primary, onPrimary, background, onBackground, surface;

    private AppTheme() {
    }

    public static void apply(boolean darkTheme, boolean dynamicColor, Function2<Object, Object, Object> content, UiComposer composer, int changed) {
        composer.startGroup(-1318406287);
        if (darkTheme) {
            primary = 0xFFCFBCFF;
            onPrimary = 0xFF381E72;
            background = 0xFF1C1B1F;
            onBackground = 0xFFE6E1E5;
            surface = 0xFF2B2930;
        } else {
            primary = 0xFF6750A4;
            onPrimary = 0xFFFFFFFF;
            background = 0xFFFFFBFE;
            onBackground = 0xFF1C1B1F;
            surface = 0xFFF3EDF7;
        }
        content.invoke(composer, (changed >> 6) & 14);
        composer.endGroup();
    }
}
