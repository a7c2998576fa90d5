package common;

/** One preferences file of the SDK; its Prefs are read from disk on first use. */
public final class Storage {
    public final String fileName;
    public final Prefs prefs;

    public Storage(String fileName) {
        this.fileName = fileName;
        this.prefs = new Prefs(fileName);
    }

    /** Waits until the file has been read. */
    public static void load(Storage storage) {
        storage.prefs.load();
    }

    /** The file's Prefs, read from disk first if needed. */
    public static Prefs prefsOf(Storage storage) {
        load(storage);
        return storage.prefs;
    }
}
