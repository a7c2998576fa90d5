// Stand-in for WorkManager's WorkSpec: the work id and whether its constraints are met now.
package P1;

public final class i_2 {
    public final String id;
    public boolean constraintsMet;

    public i_2(String id, boolean constraintsMet) {
        this.id = id;
        this.constraintsMet = constraintsMet;
    }
}
