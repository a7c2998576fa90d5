/*
 * Runs one step of the ping cycle for a PingManager, chosen by kind. Kind 0 marks the stored ping
 * request as a count ping and schedules a send ten seconds later, and kind 1 flushes the manager.
 * Any other kind performs the send: it clears the deadline, loads the stored request, deletes its
 * file and posts the request through a shared PingClient. A failed send saves the request again
 * and retries with a growing interval. A successful one resets the interval, applies server
 * settings to the shared stats and counts the ping.
 */
package app.ads;

import common.AppConfig;
import common.Prefs;
import common.PrefsEditor;
import util.DisplayUtils;
import common.Storage;
import proto.ProtoBuilder;
import proto.ProtoMessage;
import protocol.PingRequest;
import protocol.PingResponse;
import protocol.ServerSettings;
import rpc.RpcClient;

public final class PingTask implements Runnable {
    public final int kind;
    public final PingManager owner;

    public PingTask(PingManager owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ProtoBuilder builder = PingManager.pingBuilder();
                builder.copyOnWrite();
                PingRequest request = (PingRequest) builder.instance;
                // Bit 4 and countPing are set together; the send branch checks countPing to count
                // the ping.
                request.bitField |= 4;
                request.countPing = true;
                PingManager.savePing((PingRequest) builder.build());
                this.owner.scheduleSend(10000L);
                return;
            }
            case 1:
                this.owner.flush();
                return;
            default: {
                PingManager manager = this.owner;
                Stats stats = StatsHolder.stats;
                Prefs prefs = Storage.prefsOf(AppConfig.instance.storage);
                PrefsEditor editor = new PrefsEditor(prefs);
                // The deadline is set to Long.MAX_VALUE in preferences and in memory before the
                // stored request is read.
                editor.putLong("update_ping_deadline", Long.MAX_VALUE);
                AppConfig.commit(editor);
                manager.deadline = Long.MAX_VALUE;
                PingRequest request = PingManager.loadPing();
                try {
                    // The file is removed once the request is in memory; a failed send writes the
                    // request back through savePing.
                    DisplayUtils.getAppContext().deleteFile("com.appbrain.ping");
                } catch (Exception e) {
                    // Failure to delete the stored ping is ignored.
                }
                // With no stored request nothing is sent, but the deadline is still cleared and
                // the file removal still attempted.
                if (request != null) {
                    PingResponse response = null;
                    try {
                        RpcClient client;
                        // The client is created lazily and shared, and the class lock keeps
                        // creation to a single instance.
                        synchronized (PingClient.class) {
                            if (PingClient.instance == null) {
                                PingClient.instance = new PingClient();
                            }
                            client = PingClient.instance;
                        }
                        byte[] bytes = client.call(request, "up");
                        // A null reply leaves the response null and takes the retry path.
                        if (bytes != null) {
                            response = (PingResponse) ProtoMessage.parseFrom(PingResponse.defaultInstance, bytes);
                        }
                    } catch (Exception e) {
                        // A failed request leaves the response empty so the ping is stored again.
                    }
                    if (response == null) {
                        // Retry later with a growing interval, capped at one day.
                        PingManager.savePing(request);
                        // The send is scheduled with the current interval before the interval
                        // grows.
                        manager.scheduleSend(manager.retryInterval);
                        // Each failure grows the interval by 10%: 60000 ms becomes 66000, then
                        // 72600, up to 86400000.
                        manager.retryInterval = Math.min((long) (manager.retryInterval * 1.1), 86400000L);
                    } else {
                        // Success resets the retry interval to one minute.
                        manager.retryInterval = 60000L;
                        try {
                            Stats currentStats = StatsHolder.stats;
                            ServerSettings settings = response.settings;
                            // A missing settings message is replaced by the default instance. Any
                            // error is printed and swallowed, so counting still happens.
                            currentStats.applySettings(settings == null ? ServerSettings.defaultInstance : settings);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        // Requests marked by the kind 0 step add one to 'pingcount'.
                        if (request.countPing) {
                            Stats countStats = StatsHolder.stats;
                            Stats.increment("pingcount");
                        }
                    }
                }
                return;
            }
        }
    }
}
