package app.dagger.helpcentre;

import app.cache.WatermarkCache;

import na0.e_2;
import na0.h_2;

@SuppressWarnings("rawtypes")
public final class HelpCentreRepositoryFactory implements e_2<WatermarkCache> {
  @Override
  public WatermarkCache get() {
    // Dependencies are passed to the static provide method instead.
    throw new AssertionError();
  }

  /**
   * The result comes from the passed module instance. Because get() always throws, this is the
   * only path.
   */
  public static WatermarkCache provide(HelpCentreBotModule instance) {
    return h_2.e(instance.provideBotChatMemorySource());
  }
}
