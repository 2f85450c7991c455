/*
 * Builds a ChatPresenter through provideBotChatController on a supplied HelpCentreBotModule, from
 * a HelpCentreContract, Resources, a SessionRepository and a CrashReporter. get always throws
 * AssertionError, so only provide yields a presenter, and a null result throws
 * NullPointerException.
 */
package app.dagger.helpcentre;

import android.content.res.Resources;

import app.crashlog.CrashReporter;
import app.helpcentre.presenter.HelpCentreContract;
import app.session.SessionRepository;

import chat.ChatPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("rawtypes")
public final class HelpCentreStoreFactory implements Factory<ChatPresenter> {
  @Override
  public ChatPresenter get() {
    // Dependencies are passed to the static provide method instead.
    throw new AssertionError();
  }

  public static ChatPresenter provide(HelpCentreBotModule instance,
      HelpCentreContract helpCentreContract, Resources resources,
      SessionRepository sessionRepository, CrashReporter crashReporter) {
    return Preconditions.checkNotNullFromProvides(instance.provideBotChatController(helpCentreContract, resources, sessionRepository, crashReporter));
  }
}
