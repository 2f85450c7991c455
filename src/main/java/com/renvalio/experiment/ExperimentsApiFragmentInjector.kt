/*
 * Declares injection of an ExperimentsApiFragment's dependencies.
 */
package com.renvalio.experiment

interface ExperimentsApiFragmentInjector {

    fun inject(fragment: ExperimentsApiFragment)
}
