package mediation;

/** Kind 0 asks the server for the networks (off the main thread); kind 1 loads them (main thread). */
public final class MediationStartTask implements Runnable {
  public final MediationTask task;
  public final int kind;

  public MediationStartTask(MediationTask task, int kind) {
    this.task = task;
    this.kind = kind;
  }

  @Override
  public void run() {
    if (kind == 0) {
      if (!task.canceled) {
        task.networks = MediationManager.getInstance().fetchNetworks("interstitial",
            java.util.Collections.singletonMap("key", task.key));
        util.DeviceUtils.runOnUi(new MediationStartTask(task, 1));
      }
    } else {
      task.start();
    }
  }
}
