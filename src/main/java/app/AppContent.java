package app;

import androidx.compose.ui.Modifier;

import android.widget.LinearLayout;

import composition.UiComposer;

import surfaces.Surfaces;

/** The calculator screen's content: its title, its description and an optional note under them. */
public final class AppContent {
    public static String title = "";
    public static String description = "";

    private AppContent() {
    }

    public static void render(Modifier modifier, String note, UiComposer composer, int changed) {
        composer.startGroup(1827455563);
        LinearLayout column = new LinearLayout(composer.context);
        column.setOrientation(LinearLayout.VERTICAL);
        modifier.applyTo(column);
        composer.emit(column);
        composer.inside(column, () -> {
            Surfaces.text(title, 24, true, Modifier.Companion, composer);
            Surfaces.text(description, 16, false, Modifier.Companion, composer);
            if (note != null) {
                Surfaces.text(note, 14, false, Modifier.Companion, composer);
            }
        });
        int margin = Surfaces.dp(column, 16);
        for (int i = 0; i < column.getChildCount(); i++) {
            ((LinearLayout.LayoutParams) column.getChildAt(i).getLayoutParams()).setMargins(margin, margin / 2, margin, 0);
        }
        composer.endGroup();
    }
}
