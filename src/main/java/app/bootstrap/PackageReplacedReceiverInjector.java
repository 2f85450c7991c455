/*
 * Assigns a PackageUpdateHandler to the delegate field of a PackageReplacedReceiver; a later call
 * replaces the earlier value.
 */
package app.bootstrap;

import com.renvalio.app.PackageReplacedReceiver;

public final class PackageReplacedReceiverInjector {
  public static void injectDelegate(PackageReplacedReceiver instance,
      PackageUpdateHandler delegate) {
    instance.delegate = delegate;
  }
}
