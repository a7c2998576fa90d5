package mediation;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.ads.ServerConfigs;

/** Keys the mediation requests and asks the mediation server which networks to try. */
public final class MediationManager {
  private static final MediationManager INSTANCE = new MediationManager();

  public int requests;
  public String lastShownKey;

  public static MediationManager getInstance() {
    return INSTANCE;
  }

  /** A key per request: "int:12:3" is the third request, for ad id 12 as an interstitial (type 1). */
  public synchronized String createKey(api.AdResponse adId, int type) {
    requests++;
    return (type == 1 ? "int:" : "ban:") + (adId == null ? "-" : adId.id) + ":" + requests;
  }

  public synchronized void onShown(String key) {
    lastShownKey = key;
    Log.i("AppBrain", "Mediated interstitial shown for " + key);
  }

  /**
   * Asks the mediation server for the networks of one request: one "adapter class[ config]" per
   * line. Any failure gives an empty list, so the built-in interstitial is used.
   */
  public List<String[]> fetchNetworks(String key) {
    List<String[]> networks = new ArrayList<>();
    try {
      URL url = new URL(ServerConfigs.mediationServers + "interstitial&key=" + key);
      HttpURLConnection connection = (HttpURLConnection) url.openConnection();
      connection.setConnectTimeout(10000);
      connection.setReadTimeout(10000);
      try (BufferedReader reader = new BufferedReader(
          new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
        String line;
        while ((line = reader.readLine()) != null) {
          line = line.trim();
          if (!line.isEmpty()) {
            networks.add(line.split(" ", 2));
          }
        }
      } finally {
        connection.disconnect();
      }
    } catch (Exception e) {
      Log.i("AppBrain", "Mediation request failed: " + e);
    }
    return networks;
  }
}
