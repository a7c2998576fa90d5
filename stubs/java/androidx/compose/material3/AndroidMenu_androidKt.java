// Stands in for Jetpack Compose Material 3's DropdownMenu and DropdownMenuItem (AndroidMenu_androidKt):
// while expanded, a column of items above the screen near its top end; a touch outside it asks to
// dismiss.
package androidx.compose.material3;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.DpKt;

import composables.StoredLambda;

import composition.UiComposer;

import kotlin.jvm.functions.Function0;

import surfaces.Surfaces;

import theme.AppTheme;

public final class AndroidMenu_androidKt {
    private AndroidMenu_androidKt() {
    }

    /**
     * Unlike Material 3, which shows the menu in a popup beside its anchor and applies the
     * modifier, scroll state, shape, container color, elevations and border it is given, this stub
     * ignores all of these and draws a fixed card.
     */
    public static void DropdownMenu(boolean expanded, Function0<?> onDismissRequest, Modifier modifier, long offset, Object scrollState, Object properties, Object shape, long containerColor, float tonalElevation, float shadowElevation, Object border, StoredLambda content, UiComposer composer, int changed, int defaultMask) {
        composer.startGroup(-1291950404);
        if (expanded) {
            FrameLayout scrim = new FrameLayout(composer.context);
            scrim.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            scrim.setOnClickListener(v -> onDismissRequest.invoke());
            LinearLayout column = new LinearLayout(composer.context);
            column.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable card = new GradientDrawable();
            card.setColor(AppTheme.surface);
            card.setCornerRadius(Surfaces.dp(column, 4));
            column.setBackground(card);
            column.setElevation(Surfaces.dp(column, 3));
            column.setClickable(true);
            // The offset's x (the platform's screen width) puts the menu at the end of the screen.
            int gravity = DpKt.x(offset) > 0 ? Gravity.TOP | Gravity.END : Gravity.TOP | Gravity.START;
            FrameLayout.LayoutParams at = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
            at.topMargin = Surfaces.dp(column, Surfaces.BAR_HEIGHT - 8);
            at.rightMargin = Surfaces.dp(column, 8);
            column.setLayoutParams(at);
            scrim.addView(column);
            composer.emitOverlay(scrim);
            composer.inside(column, () -> content.invoke(new ColumnScope(column), composer, 0));
        }
        composer.endGroup();
    }

    /** One menu row: the leading icon, then the text; a click runs onClick. */
    public static void DropdownMenuItem(StoredLambda text, Function0<?> onClick, Modifier modifier, StoredLambda leadingIcon, StoredLambda trailingIcon, boolean selected, Object colors, Object contentPadding, Object interactionSource, UiComposer composer, int changed) {
        // Unlike Material 3, which also draws the trailing icon and applies the modifier, colors
        // and content padding, this stub ignores them and uses fixed padding.
        composer.startGroup(1898388519);
        LinearLayout row = new LinearLayout(composer.context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumWidth(Surfaces.dp(row, 160));
        row.setPadding(Surfaces.dp(row, 12), Surfaces.dp(row, 12), Surfaces.dp(row, 24), Surfaces.dp(row, 12));
        row.setClickable(true);
        row.setOnClickListener(v -> onClick.invoke());
        composer.emit(row);
        composer.inside(row, () -> {
            if (leadingIcon != null) {
                leadingIcon.invoke(composer, 0);
            }
            text.invoke(composer, 0);
        });
        for (int i = 1; i < row.getChildCount(); i++) {
            ((LinearLayout.LayoutParams) row.getChildAt(i).getLayoutParams()).leftMargin = Surfaces.dp(row, 12);
        }
        composer.endGroup();
    }
}
