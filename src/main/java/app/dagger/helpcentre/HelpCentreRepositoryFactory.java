/*
 * Gets a WatermarkCache from provideBotChatMemorySource on the given HelpCentreBotModule and
 * throws NullPointerException on null; get cannot be used because it always throws AssertionError.
 */
package app.dagger.helpcentre;

import app.cache.WatermarkCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("rawtypes")
public final class HelpCentreRepositoryFactory implements Factory<WatermarkCache> {
  @Override
  public WatermarkCache get() {
    // Dependencies are passed to the static provide method instead.
    throw new AssertionError();
  }

  public static WatermarkCache provide(HelpCentreBotModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideBotChatMemorySource());
  }
}
