package app.ads;

import protocol.PingEvent;

/**
 * Queues a ping event: kind 0 reports the "pdn" value given (task.TaskRunner kind 10).
 */
public final class M_2 implements Runnable {
    public final String value;
    public final int kind;

    public M_2(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        PingEvent event = new PingEvent();
        event.key = "pdn";
        event.value = value;
        event.time = System.currentTimeMillis();
        event.bitField |= 1 | 2 | 4;
        PingManager manager = PingManager.get();
        manager.queue.post(new DispatchTask(manager, event, 10000L, 0));
    }
}
