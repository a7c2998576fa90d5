/*
 * Contract the screen classes use to reach their hosting activity, arguments and dismissal state,
 * and to close themselves.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;

public interface ScreenHost {
    void close();

    Activity getActivity();

    Bundle getArguments();

    boolean isFinishing();

    boolean isDismissed();

    boolean isFullscreen();
}
