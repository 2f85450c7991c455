package app.helpcentre.inject;

import analytics.help.HelpCentreAnalytics;
import app.helpcentre.presenter.HelpCentreContract;
import app.viewmodel.ViewModelFactoryMap;

import com.renvalio.experiment.fullstack.HelpcentreGuidingAutomationTopExp2Experiment;
import com.renvalio.experiment.fullstack.HelpcentreGuidingAutomationTopExperiment;
import com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivity;

/**
 * Static setters that fill one field of an existing HelpCentreActivity each. There is no null
 * check, and later calls overwrite earlier ones.
 */
public final class HelpCentreActivityInjector {

  public static void injectNavigator(
      final HelpCentreActivity instance,
      final HelpCentreAnalytics navigator
  ) {
    instance.helpCentreAnalytics = navigator;
  }

  public static void injectPresenter(
      final HelpCentreActivity instance,
      final HelpCentreContract presenter
  ) {
    // Stored as helpCentreRouter. It is typed by the contract, so any implementation can be
    // supplied.
    instance.helpCentreRouter = presenter;
  }

  public static void injectExperiments(
      final HelpCentreActivity instance,
      final HelpcentreGuidingAutomationTopExp2Experiment experiments
  ) {
    instance.helpGuidingAutomationTopExp2Feature = experiments;
  }

  public static void injectExperimentProvider(
      final HelpCentreActivity instance,
      final HelpcentreGuidingAutomationTopExperiment experimentProvider
  ) {
    instance.helpGuidingAutomationTopFeature = experimentProvider;
  }

  public static void injectAnalytics(
      final HelpCentreActivity instance,
      final ViewModelFactoryMap analytics
  ) {
    // Sets viewModelFactory, despite the parameter name.
    instance.viewModelFactory = analytics;
  }

}
