package app.ads;

import protocol.PingEvent;

/** Queues a ping event under a key with a sample's id; the next "up" ping carries it to the server. */
public final class SampleReporter {
    public static final SampleReporter INSTANCE = new SampleReporter();

    public void report(String sampleId, String key) {
        PingEvent event = new PingEvent();
        event.key = key;
        event.value = sampleId;
        event.time = System.currentTimeMillis();
        event.bitField |= 1 | 2 | 4;
        PingManager manager = PingManager.get();
        manager.queue.post(new DispatchTask(manager, event, 10000L, 0));
    }
}
