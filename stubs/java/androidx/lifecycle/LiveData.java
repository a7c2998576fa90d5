// Stands in for androidx.lifecycle:lifecycle-livedata-core's LiveData (served only as an AAR): the
// members task.TaskRunner's kind 22 (the posted-value runnable) uses.
package androidx.lifecycle;

/** A held value: posted values wait in mPendingData (NOT_SET when none) under mDataLock until setValue sets them. */
public class LiveData {
    public static final Object NOT_SET = new Object();
    public final Object mDataLock = new Object();
    public volatile Object mPendingData = NOT_SET;
    private volatile Object mData = NOT_SET;
    private int mVersion = -1;

    public void setValue(Object newValue) {
        mVersion++;
        mData = newValue;
    }
}
