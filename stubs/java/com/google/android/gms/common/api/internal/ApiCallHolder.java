// Stand-in for an outside holder object passed to task.TaskRunner kind 4 (its real name is not known).
package com.google.android.gms.common.api.internal;

public final class ApiCallHolder {
}
