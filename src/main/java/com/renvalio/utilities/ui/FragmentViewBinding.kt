package com.renvalio.utilities.ui

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds the fragment's view on first access and keeps the binding while that view lives; a new
 * view (after the old one was destroyed) is bound again.
 */
fun <T : Any> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
    object : ReadOnlyProperty<Fragment, T> {
        private var view: View? = null
        private var binding: T? = null

        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            val current = thisRef.requireView()
            val cached = binding
            if (cached != null && view === current) return cached
            return bind(current).also {
                view = current
                binding = it
            }
        }
    }
