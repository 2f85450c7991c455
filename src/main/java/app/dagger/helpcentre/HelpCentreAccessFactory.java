package app.dagger.helpcentre;

import app.helpcentre.remote.GarmeFenRemoteDataSource;

import com.renvalio.helpcentre.network.BotApiFactory;

import na0.e_2;
import na0.h_2;

@SuppressWarnings("rawtypes")
public final class HelpCentreAccessFactory implements e_2<GarmeFenRemoteDataSource> {
  /**
   * Always throws AssertionError. A BotApiFactory and a module instance must go through provide().
   */
  @Override
  public GarmeFenRemoteDataSource get() {
    // Dependencies are passed to the static provide method instead.
    throw new AssertionError();
  }

  /**
   * The given module builds the remote source from botApi.
   */
  public static GarmeFenRemoteDataSource provide(HelpCentreBotModule instance,
      BotApiFactory botApi) {
    return h_2.e(instance.provideBotChatRemoteSource(botApi));
  }
}
