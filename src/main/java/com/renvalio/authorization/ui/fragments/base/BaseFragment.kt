package com.renvalio.authorization.ui.fragments.base

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * The account screens' fragments: plain AndroidX fragments hosted by AccountActivity, which
 * inject themselves from its component in onAttach.
 */
abstract class BaseFragment : Fragment() {
    open fun inject(context: Context) {}
}
