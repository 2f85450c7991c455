/*
 * Creates a BotApiFactory through createBotApi on a passed HelpCentreBotModule, from a
 * HelpCentreContract and an OkHttpClient; because get throws AssertionError on every call, only
 * provide yields a value, and that value is never null.
 */
package app.dagger.helpcentre;

import com.renvalio.helpcentre.network.BotApiFactory;

import app.helpcentre.presenter.HelpCentreContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

@SuppressWarnings("rawtypes")
public final class HelpCentreNetworkFactory implements Factory<BotApiFactory> {
  @Override
  public BotApiFactory get() {
    // Dependencies are passed to the static provide method instead.
    throw new AssertionError();
  }

  public static BotApiFactory provide(HelpCentreBotModule instance,
      HelpCentreContract helpCentreContract, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.createBotApi(helpCentreContract, okHttpClient));
  }
}
