package com.renvalio.dalvetro.ui

import android.view.View
import app.dalvetro.binding.DalveTroBinding as FragmentBraneNexBinding

object BraneNexBindingFactory : (View) -> FragmentBraneNexBinding {
    /**
     * Binds to the view the fragment has already inflated, not to a new layout.
     */
    override fun invoke(view: View) =
        FragmentBraneNexBinding.bind(view)
}
