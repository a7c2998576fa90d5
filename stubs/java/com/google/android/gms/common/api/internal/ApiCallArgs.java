// Stand-in for Play services' API call arguments (its real name is not known; unused by
// task.TaskRunner kind 4, which only keeps the holder).
package com.google.android.gms.common.api.internal;

public final class ApiCallArgs {
}
