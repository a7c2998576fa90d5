// Stand-in for WorkManager's WorkManagerImpl: getInstance(), mWorkDatabase its WorkDatabase, with
// workSpecDao() and getWorkSpec(id). Specs are kept in memory.
package androidx.work.impl;

import android.content.Context;

import androidx.work.impl.model.WorkSpec;

import java.util.HashMap;
import java.util.Map;

public final class WorkManagerImpl {
    private static WorkManagerImpl instance;
    public final WorkDatabase mWorkDatabase = new WorkDatabase();

    public static final class WorkDatabase {
        private final WorkSpecDao dao = new WorkSpecDao();

        public WorkSpecDao workSpecDao() {
            return dao;
        }
    }

    public static final class WorkSpecDao {
        public final Map<String, WorkSpec> specs = new HashMap<>();

        public synchronized WorkSpec getWorkSpec(String id) {
            return specs.get(id);
        }
    }

    public static synchronized WorkManagerImpl getInstance(Context context) {
        // Creates the instance on first call, whereas the library's getInstance needs WorkManager
        // initialized or the application providing its configuration.
        if (instance == null) instance = new WorkManagerImpl();
        return instance;
    }
}
