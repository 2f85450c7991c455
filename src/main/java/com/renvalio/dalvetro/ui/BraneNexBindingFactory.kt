/*
 * Binds an inflated view to DalveTroBinding for BraneNexFragment's viewBinding delegate.
 */
package com.renvalio.dalvetro.ui

import android.view.View
import app.dalvetro.binding.DalveTroBinding

object BraneNexBindingFactory : (View) -> DalveTroBinding {
    override fun invoke(view: View) =
        DalveTroBinding.bind(view)
}
