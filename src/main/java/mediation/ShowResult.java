package mediation;

/** How a mediated ad ended. */
public enum ShowResult {
  CLOSED,
  ERROR
}
