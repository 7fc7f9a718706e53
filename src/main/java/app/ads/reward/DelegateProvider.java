/*
 * Wraps one no-argument function, kept unchanged in a public final field.
 */
package app.ads.reward;

import kotlin.jvm.functions.Function0;

public final class DelegateProvider {
  public final Function0 delegate;

  public DelegateProvider(Function0 delegate) {
    this.delegate = delegate;
  }

}
