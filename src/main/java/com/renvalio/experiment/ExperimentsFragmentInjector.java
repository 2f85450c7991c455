package com.renvalio.experiment;

public final class ExperimentsFragmentInjector {
  /**
   * Writes the repository straight into the fragment field with no checks.
   */
  public static void injectRepository(ExperimentsApiFragment instance,
      ExperimentsRepository experimentApiManager) {
    instance.experimentApiManager = experimentApiManager;
  }
}
