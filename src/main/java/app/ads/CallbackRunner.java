/*
 * Runs one of three actions on an OfferwallJsBridge, chosen by the mode given at construction.
 * Mode 0 sends the status. Mode 1 marks the bridge's status message completed and then sends its
 * callback. Any other mode closes the callback.
 */
package app.ads;

import messages.StatusMessage;
import proto.ProtoBuilder;

public final class CallbackRunner implements Runnable {
  public final int mode;
  public final com.appbrain.OfferwallJsBridge owner;

  public CallbackRunner(com.appbrain.OfferwallJsBridge owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0:
          this.owner.sendStatus();
          return;
      case 1:
          ProtoBuilder builder = com.appbrain.OfferwallJsBridge.statusOf(this.owner);
          builder.copyOnWrite();
          StatusMessage message = (StatusMessage) builder.instance;
          // Bit 16 of bitField is set in the same step as completed, so both change together
          // before the callback is sent.
          message.bitField |= 16;
          message.completed = true;

          com.appbrain.OfferwallJsBridge.callbackOf(this.owner).send();
          return;
      default:
          com.appbrain.OfferwallJsBridge.callbackOf(this.owner).close();
      }
  }
}
