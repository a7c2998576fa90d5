package mediation;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ads.ServerConfigs;
import rpc.Call;

/** Keys the mediation requests and asks the mediation server which networks to try. */
public final class MediationManager {
  private static final MediationManager INSTANCE = new MediationManager();

  public int requests;

  public static MediationManager getInstance() {
    return INSTANCE;
  }

  /** A key per request: "int:12:3" is the third request, for ad id 12 as an interstitial (type 1). */
  public synchronized String createKey(api.AdId adId, int type) {
    requests++;
    return (type == 1 ? "int:" : "ban:") + (adId == null ? "-" : adId.id) + ":" + requests;
  }

  public void onShown(String key) {
    Log.i("AppBrain", "Mediated interstitial shown for " + key);
  }

  /**
   * Asks the mediation server (GET, action "interstitial" or "banner") for the networks of one
   * request: one "adapter class[ config]" per line. Any failure gives an empty list, so the caller
   * falls back (built-in interstitial, failed banner).
   */
  public List<String[]> fetchNetworks(String action, Map<String, String> params) {
    List<String[]> networks = new ArrayList<>();
    try {
      byte[] answer = new Call(action, null, null, params)
          .execute(String.valueOf(ServerConfigs.mediationServers));
      for (String line : new String(answer, "UTF-8").split("\n")) {
        line = line.trim();
        if (!line.isEmpty()) {
          networks.add(line.split(" ", 2));
        }
      }
    } catch (Exception e) {
      Log.i("AppBrain", "Mediation request failed: " + e);
    }
    return networks;
  }
}
