// Stands in for Jetpack Compose foundation's ColumnScope, under the machine-made name the compiled menu
// code uses: the column a dropdown menu's items go into.
package r;

import android.widget.LinearLayout;

public final class s_2 {
    public final LinearLayout column;

    public s_2(LinearLayout column) {
        this.column = column;
    }
}
