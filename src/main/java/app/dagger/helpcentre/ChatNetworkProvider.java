/*
 * Dagger factory that returns the TextRenderer made by provideHeaderBinder on
 * HelpCentreServiceModule, checked for null, with a new module call on each get().
 */
package app.dagger.helpcentre;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import helpcentre.nuggets.TextRenderer;

public final class ChatNetworkProvider implements Factory<TextRenderer> {
  @Override
  public TextRenderer get() {
    return provideNetwork();
  }

  public static TextRenderer provideNetwork() {
    return Preconditions.checkNotNullFromProvides(HelpCentreServiceModule.INSTANCE.provideHeaderBinder());
  }
}
