/*
 * Creates the fragment's BraneNexComponent from the component that componentOf returns for its
 * application context; the fragment must be attached, as requireContext throws otherwise.
 */
package com.renvalio.dalvetro.ui

import app.dalvetro.injection.BraneNexComponent
import app.dalvetro.injection.DaggerBraneNexComponent
import app.di5.componentOf

object BraneNexComponentFactory : (BraneNexFragment) -> BraneNexComponent {
    override fun invoke(fragment: BraneNexFragment) =
        DaggerBraneNexComponent.builder()
            .create(fragment.requireContext().applicationContext.componentOf())
}
