// Stand-in for WorkManager's WorkConstraintsTracker: replace(specs), areAllConstraintsMet(id).
package androidx.work.impl.constraints;

import android.content.Context;

import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;
import java.util.List;

public final class WorkConstraintsTracker {
    private final List<WorkSpec> specs = new ArrayList<>();

    /**
     * All three arguments are ignored, so the callback never hears of constraint changes, unlike
     * the library's tracker.
     */
    public WorkConstraintsTracker(Context context, Object taskExecutor, Object callback) {
    }

    public void replace(List<WorkSpec> workSpecs) {
        specs.clear();
        specs.addAll(workSpecs);
    }

    public boolean areAllConstraintsMet(String id) {
        for (WorkSpec spec : specs) {
            if (spec.id.equals(id) && !spec.constraintsMet) return false;
        }
        return true;
    }
}
