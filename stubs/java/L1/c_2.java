// Stand-in for WorkManager's WorkConstraintsTracker: c() is replace(specs), a() areAllConstraintsMet(id).
package L1;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class c_2 {
    private final List<P1.i_2> specs = new ArrayList<>();

    public c_2(Context context, Object taskExecutor, Object callback) {
    }

    public void c(List<P1.i_2> workSpecs) {
        specs.clear();
        specs.addAll(workSpecs);
    }

    public boolean a(String id) {
        for (P1.i_2 spec : specs) {
            if (spec.id.equals(id) && !spec.constraintsMet) return false;
        }
        return true;
    }
}
