// Stands in for androidx.lifecycle:lifecycle-livedata-core's LiveData (served only as an AAR),
// under the machine-made name task.TaskRunner's kind 22 (the posted-value runnable) uses.
package androidx.lifecycle;

/** A held value: posted values wait in d (i when none) under lock a until b sets them. */
public class B {
    public static final Object i = new Object();
    public final Object a = new Object();
    public volatile Object d = i;
    private volatile Object value = i;
    private int version = -1;

    public void b(Object newValue) {
        version++;
        value = newValue;
    }
}
