/*
 * Builds a SessionRepository from a GarmeFenRemoteDataSource and a WatermarkCache through
 * provideBotChatRepository on the given HelpCentreBotModule; get always fails with AssertionError,
 * so callers must pass all three to provide.
 */
package app.dagger.helpcentre;

import app.cache.WatermarkCache;
import app.helpcentre.remote.GarmeFenRemoteDataSource;
import app.session.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("rawtypes")
public final class HelpCentreFlowFactory implements Factory<SessionRepository> {
  @Override
  public SessionRepository get() {
    // Dependencies are passed to the static provide method instead.
    throw new AssertionError();
  }

  public static SessionRepository provide(HelpCentreBotModule instance,
      GarmeFenRemoteDataSource remoteDataSource, WatermarkCache memoryChatSource) {
    return Preconditions.checkNotNullFromProvides(instance.provideBotChatRepository(remoteDataSource, memoryChatSource));
  }
}
