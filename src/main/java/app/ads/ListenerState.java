/*
 * Wraps an ad event listener with the shown and clicked flags that EventDispatchTask sets.
 */
package app.ads;

import events.AdEventListener;

public final class ListenerState {
	public final AdEventListener listener;
	public boolean shown;
	public boolean clicked;

	public ListenerState(AdEventListener listener) {
		this.listener = listener;
	}
}
