package selection;

import java.util.ArrayList;

/** The mediated ads loaded for one request and the one picked to show. */
public final class AdSelection {
  public final ArrayList ads = new ArrayList();
  public Object selected;
  /** Set once the selection was taken for a show. */
  public boolean done;
}
