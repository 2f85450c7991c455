/*
 * Static setters write a ChallengeFragment's extra reader, network configuration and view-model
 * factory fields directly. The three calls are independent of each other, so they can run in any
 * order.
 */
package app.authorization.challenge;

import app.config2.NetworkConfig;

import app.viewmodel.ViewModelFactoryMap;

import auth.challenge.ChallengeRequiredExtraReader;

import com.renvalio.authorization.ui.fragments.challenge.ChallengeFragment;

public final class ChallengeFragmentInjector {
// inject the attached elements
  public static void injectChallengeRequiredExtraReader(ChallengeFragment fragment,
      ChallengeRequiredExtraReader challengeRequiredExtraReader) {
    // There is no null check here: whatever is passed is stored and replaces any earlier value.
    fragment.challengeRequiredExtraReader = challengeRequiredExtraReader;
  }

  public static void injectNetworkConfiguration(ChallengeFragment fragment,
      NetworkConfig networkConfiguration) {
    fragment.networkConfiguration = networkConfiguration;
  }

  public static void injectViewModelFactory(ChallengeFragment fragment,
      ViewModelFactoryMap viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }
}
