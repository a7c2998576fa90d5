package mediation;

/** Life of one mediated ad. */
public enum AdState {
  LOADING,
  LOADED,
  OPENING,
  SHOWN,
  FINISHED
}
