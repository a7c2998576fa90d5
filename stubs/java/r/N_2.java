// Stands in for Jetpack Compose foundation's RowScope, under the machine-made name the compiled menu code
// uses: the row the top bar's actions go into.
package r;

import android.widget.LinearLayout;

public final class N_2 {
    public final LinearLayout row;

    public N_2(LinearLayout row) {
        this.row = row;
    }
}
