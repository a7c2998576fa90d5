package callback;

import java.io.IOException;

import app.ads.OfferwallScreen;
import app.ads.ScreenHost;
import proto.ProtoMessage;
import rpc.Call;
import util.DisplayUtils;
import util.BackgroundLoader;

/**
 * A JavaScript bridge's way back to its screen, chosen by kind: 21 an offerwall screen (target).
 * send() reports the bridge's status to the screen's server, close() closes the screen.
 */
public final class BridgeCallback {
    public final int kind;
    public final Object target;

    public BridgeCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Posts the bridge's status as a "data=" form to the screen's server plus "status", on a
     * background thread. Nothing is sent while tracking is off.
     */
    public final void send() {
        OfferwallScreen screen = (OfferwallScreen) target;
        com.appbrain.OfferwallJsBridge bridge = screen.jsInterface;
        if (bridge == null || !bridge.tracking || screen.baseUrl == null) {
            return;
        }
        ProtoMessage status = com.appbrain.OfferwallJsBridge.statusOf(bridge).build();
        Call call = screen.pageTracker.build(status, "status", screen.pageTracker.settings.read(false));
        String base = screen.baseUrl;
        BackgroundLoader.submit(() -> {
            try {
                call.execute(base);
            } catch (IOException e) {
                DisplayUtils.warn("Offerwall status not sent: " + e.getMessage());
            }
        });
    }

    /** Closes the screen's host. */
    public final void close() {
        ((ScreenHost) ((OfferwallScreen) target).host).close();
    }
}
