// Stand-in for Play services' app set id store (AppSet): R() opens its preferences, l is the context.
package Z2;

import android.content.Context;
import android.content.SharedPreferences;

public final class e {
    public final Object l;

    public e(Context context) {
        this.l = context;
    }

    public static SharedPreferences R(Context context) {
        return context.getSharedPreferences("app_set_id_storage", 0);
    }
}
