package adapter;

/** An outside network's adapter instance with the class name it was made from. */
public final class AdapterHolder {
  public final Object adapter;
  public final String adapterName;

  public AdapterHolder(Object adapter, String adapterName) {
    this.adapter = adapter;
    this.adapterName = adapterName;
  }

  /** Makes the adapter by its class name; null if the class is missing or cannot be made. */
  public static AdapterHolder create(String adapterName) {
    try {
      return new AdapterHolder(Class.forName(adapterName).getDeclaredConstructor().newInstance(),
          adapterName);
    } catch (Throwable t) {
      return null;
    }
  }
}
