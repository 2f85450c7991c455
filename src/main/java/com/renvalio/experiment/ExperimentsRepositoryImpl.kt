/*
 * Supplies the experiment stream. It builds a request with the factory, posts it through the
 * service, and passes each response through the transformer before it reaches subscribers.
 */
package com.renvalio.experiment

import io.reactivex.Observable

class ExperimentsRepositoryImpl(
    private val experimentsRequestFactory: ExperimentUserFactory,
    private val experimentsService: ExperimentsService,
    private val experimentsTransformer: ExperimentsResponseTransformer
) : ExperimentsSourceProvider {
    /**
     * Each call creates a new request and a new Observable.
     */
    override fun getExperimentsSource(): Observable<Experiments> = experimentsService.experiments(experimentsRequestFactory.create())
        .compose(experimentsTransformer.asTransformer())
}
