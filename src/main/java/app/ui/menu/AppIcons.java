package app.ui.menu;

import S.q_2;

import composition.UiComposer;

import dialogs.Dialogs;

import f0.f_2;

import kotlin.jvm.functions.Function0;

/** The app's icons (plain shapes) and its about dialog. */
public final class AppIcons {
    private static f_2 placeholder;
    public static final f_2 info = new f_2("Info", 0xFF6750A4, true);
    public static final f_2 more = new f_2("MoreVert", 0xFF49454F, false);
    public static final f_2 refresh = new f_2("Refresh", 0xFF7D5260, true);
    public static final f_2 share = new f_2("Share", 0xFF625B71, false);

    private AppIcons() {
    }

    /** The empty vector: an icon slot holding it shows no button. */
    public static f_2 placeholder() {
        if (placeholder == null) {
            placeholder = new f_2("Placeholder", 0, false);
        }
        return placeholder;
    }

    /** The about dialog: the title and subtitle, closed by its button or a touch outside. */
    public static void aboutDialog(Function0 onDismiss, q_2 modifier, String title, String subtitle, String buttonLabel, UiComposer composer, int changed) {
        composer.startGroup(-1453011474);
        String label = buttonLabel != null ? buttonLabel : composer.context.getString(android.R.string.ok);
        Dialogs.basic(onDismiss, title, subtitle, label, composer);
        composer.endGroup();
    }
}
