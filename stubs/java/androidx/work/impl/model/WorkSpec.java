// Stand-in for WorkManager's WorkSpec: the work id and whether its constraints are met now.
package androidx.work.impl.model;

public final class WorkSpec {
    public final String id;
    public boolean constraintsMet;

    public WorkSpec(String id, boolean constraintsMet) {
        this.id = id;
        this.constraintsMet = constraintsMet;
    }
}
