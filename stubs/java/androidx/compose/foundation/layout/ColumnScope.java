// Stands in for Jetpack Compose foundation's ColumnScope: the column a dropdown menu's items go into.
package androidx.compose.foundation.layout;

import android.widget.LinearLayout;

public final class ColumnScope {
    public final LinearLayout column;

    public ColumnScope(LinearLayout column) {
        this.column = column;
    }
}
