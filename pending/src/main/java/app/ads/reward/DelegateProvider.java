package app.ads.reward;

/**
 * Holds one delegate for later use; it is passed in unchanged.
 */
public final class DelegateProvider {
  public final b.v.b.a delegate;

  public DelegateProvider(b.v.b.a delegate) {
    this.delegate = delegate;
  }

}
