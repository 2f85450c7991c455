/*
 * Supplies the remote stream of Experiments that the repository fetches from.
 */
package com.renvalio.experiment;

import io.reactivex.Observable;

public interface ExperimentsSourceProvider {

    Observable<Experiments> getExperimentsSource();
}
