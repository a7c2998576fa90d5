// Stands in for Jetpack Compose foundation's RowScope: the row the top bar's actions go into.
package androidx.compose.foundation.layout;

import android.widget.LinearLayout;

public final class RowScope {
    public final LinearLayout row;

    public RowScope(LinearLayout row) {
        this.row = row;
    }
}
