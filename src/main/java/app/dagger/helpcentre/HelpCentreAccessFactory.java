/*
 * Obtains a GarmeFenRemoteDataSource from a HelpCentreBotModule instance and a BotApiFactory. get
 * always throws AssertionError, so only the static provide works, and a null from the module fails
 * with NullPointerException.
 */
package app.dagger.helpcentre;

import app.helpcentre.remote.GarmeFenRemoteDataSource;

import com.renvalio.helpcentre.network.BotApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("rawtypes")
public final class HelpCentreAccessFactory implements Factory<GarmeFenRemoteDataSource> {
  @Override
  public GarmeFenRemoteDataSource get() {
    // Dependencies are passed to the static provide method instead.
    throw new AssertionError();
  }

  public static GarmeFenRemoteDataSource provide(HelpCentreBotModule instance,
      BotApiFactory botApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideBotChatRemoteSource(botApi));
  }
}
