package app.ui.menu;

import androidx.compose.ui.Modifier;

import composition.UiComposer;

import dialogs.Dialogs;

import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.jvm.functions.Function0;

/** The app's icons (plain shapes) and its about dialog. */
public final class AppIcons {
    private static ImageVector placeholder;
    public static final ImageVector info = new ImageVector("Info", 0xFF6750A4, true);
    public static final ImageVector more = new ImageVector("MoreVert", 0xFF49454F, false);
    public static final ImageVector refresh = new ImageVector("Refresh", 0xFF7D5260, true);
    public static final ImageVector share = new ImageVector("Share", 0xFF625B71, false);

    private AppIcons() {
    }

    /** The empty vector: an icon slot holding it shows no button. */
    public static ImageVector placeholder() {
        if (placeholder == null) {
            placeholder = new ImageVector("Placeholder", 0, false);
        }
        return placeholder;
    }

    /** The about dialog: the title and subtitle, closed by its button or a touch outside. */
    public static void aboutDialog(Function0 onDismiss, Modifier modifier, String title, String subtitle, String buttonLabel, UiComposer composer, int changed) {
        composer.startGroup(-1453011474);
        String label = buttonLabel != null ? buttonLabel : composer.context.getString(android.R.string.ok);
        Dialogs.basic(onDismiss, title, subtitle, label, composer);
        composer.endGroup();
    }
}
