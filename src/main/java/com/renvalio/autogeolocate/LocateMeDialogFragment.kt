/*
 * A dialog fragment with four lateinit dependencies assigned from outside it. Reading any of them
 * before it has been set throws UninitializedPropertyAccessException.
 */
package com.renvalio.autogeolocate

import androidx.fragment.app.DialogFragment
import app.accessibility.ConnectivityChecker
import app.injection.context.LocationErrorHandler
import app.injection.context.UserLocationProvider
import branding.VariantImagePicker

/** The "locate me" prompt; app.location3's component sets what it works with. */
class LocateMeDialogFragment : DialogFragment() {
    lateinit var userLocationProvider: UserLocationProvider
    lateinit var locationErrorHandler: LocationErrorHandler
    lateinit var connectivityChecker: ConnectivityChecker
    lateinit var variantImagePicker: VariantImagePicker
}
