/*
 * Dagger factory that gets an ActionButtonsRenderer from HelpCentreServiceModule's
 * provideFeaturedArticlesBinder with no inputs; a null result throws NullPointerException instead
 * of being returned.
 */
package app.dagger.helpcentre;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import helpcentre.nuggets.ActionButtonsRenderer;

public final class ChatClockProvider implements Factory<ActionButtonsRenderer> {
  @Override
  public ActionButtonsRenderer get() {
    return provideClock();
  }

  public static ActionButtonsRenderer provideClock() {
    return Preconditions.checkNotNullFromProvides(HelpCentreServiceModule.INSTANCE.provideFeaturedArticlesBinder());
  }
}
