// Stand-in for Play services' app set id store (AppSet; its real name is not known): preferences()
// opens its preferences, context is the context.
package com.google.android.gms.appset;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppSetIdStore {
    public final Object context;

    public AppSetIdStore(Context context) {
        this.context = context;
    }

    public static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE);
    }
}
