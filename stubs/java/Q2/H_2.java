// Stand-in for Play services' AdvertisingIdClient.Info: the advertising id and the limit flag.
package Q2;

public final class H_2 {
    public final String id;
    public final boolean limitAdTracking;

    public H_2(String id, boolean limitAdTracking) {
        this.id = id;
        this.limitAdTracking = limitAdTracking;
    }
}
