/*
 * Writes the given repository directly into the fragment's experimentsRepository field, which must
 * therefore be reachable from this package.
 */
package com.renvalio.experiment;

public final class ExperimentsFragmentInjector {
  public static void injectExperimentsRepository(ExperimentsApiFragment instance,
      ExperimentsRepository experimentsRepository) {
    instance.experimentsRepository = experimentsRepository;
  }
}
