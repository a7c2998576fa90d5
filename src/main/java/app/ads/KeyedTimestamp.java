/*
 * Holds a string key with a timestamp. The no-argument constructor gives null and -1, while the
 * int constructor leaves the Java defaults, null and 0.
 */
package app.ads;

public final class KeyedTimestamp
{
    public static KeyedTimestamp instance;
    public String key;
    public long timestamp;

    /**
     * Creates an entry without a key.
     */
    public KeyedTimestamp()
    {
        key = null;
        timestamp = -1;
    }

    public KeyedTimestamp(String k, long t)
    {
        key = k;
        timestamp = t;
    }

    public KeyedTimestamp(int unused)
    {
    }
}
