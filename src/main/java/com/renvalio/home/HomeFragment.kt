package com.renvalio.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * The home screen's content: HomeActivity keeps one in R.id.home_content under [TAG] and sets up
 * the toolbar of its view as the activity's action bar. The list below the toolbar holds the home
 * feed's sections.
 */
open class HomeFragment : Fragment() {

    @LayoutRes
    protected open fun layoutId(): Int = R.layout.fragment_home

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId(), container, false)

    companion object {
        const val TAG = "HomeFragment"
    }
}
