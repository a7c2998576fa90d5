package api;

/** The app's handle of one banner, told when it becomes visible and when it is released. */
public interface AdInstance {
  void release();

  void setVisible(boolean visible);
}
