/*
 * Static setters that each write one dependency straight into a field of a HelpCentreActivity
 * instance. The class holds no state and checks nothing for null. A second call simply overwrites
 * the earlier value, so the activity sees whatever was assigned last.
 */
package app.helpcentre.inject;

import analytics.help.HelpCentreAnalytics;
import app.helpcentre.presenter.HelpCentreContract;
import app.viewmodel.ViewModelFactoryMap;

import com.renvalio.experiment.fullstack.HelpcentreGuidingAutomationTopExp2Experiment;
import com.renvalio.experiment.fullstack.HelpcentreGuidingAutomationTopExperiment;
import com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivity;

public final class HelpCentreActivityInjector {

  public static void injectHelpCentreAnalytics(
      final HelpCentreActivity instance,
      final HelpCentreAnalytics helpCentreAnalytics
  ) {
    instance.helpCentreAnalytics = helpCentreAnalytics;
  }

  public static void injectHelpCentreRouter(
      final HelpCentreActivity instance,
      final HelpCentreContract helpCentreRouter
  ) {
    instance.helpCentreRouter = helpCentreRouter;
  }

  /**
   * The Exp2 and plain experiment setters fill two separate fields, so each one must be called for
   * its own field to be set.
   */
  public static void injectHelpGuidingAutomationTopExp2Feature(
      final HelpCentreActivity instance,
      final HelpcentreGuidingAutomationTopExp2Experiment helpGuidingAutomationTopExp2Feature
  ) {
    instance.helpGuidingAutomationTopExp2Feature = helpGuidingAutomationTopExp2Feature;
  }

  public static void injectHelpGuidingAutomationTopFeature(
      final HelpCentreActivity instance,
      final HelpcentreGuidingAutomationTopExperiment helpGuidingAutomationTopFeature
  ) {
    instance.helpGuidingAutomationTopFeature = helpGuidingAutomationTopFeature;
  }

  public static void injectViewModelFactory(
      final HelpCentreActivity instance,
      final ViewModelFactoryMap viewModelFactory
  ) {
    instance.viewModelFactory = viewModelFactory;
  }

}
