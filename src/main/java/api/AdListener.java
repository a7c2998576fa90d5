package api;

/** The app's listener of one interstitial builder. Called on the main thread. */
public interface AdListener {
  void onLoaded();

  /** Code 1: no interstitial could be preloaded; 2: the screen could not be created. */
  void onFailed(int code);

  void onPresented();

  void onClick();

  void onDismissed(boolean clicked);
}
