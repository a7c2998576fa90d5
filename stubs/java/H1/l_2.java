// Stand-in for WorkManager's WorkManagerImpl: b0() is getInstance(), f its WorkDatabase, whose n()
// is workSpecDao() and h() getWorkSpec(id). Specs are kept in memory.
package H1;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class l_2 {
    private static l_2 instance;
    public final Db f = new Db();

    public static final class Db {
        private final Dao dao = new Dao();

        public Dao n() {
            return dao;
        }
    }

    public static final class Dao {
        public final Map<String, P1.i_2> specs = new HashMap<>();

        public synchronized P1.i_2 h(String id) {
            return specs.get(id);
        }
    }

    public static synchronized l_2 b0(Context context) {
        if (instance == null) instance = new l_2();
        return instance;
    }
}
