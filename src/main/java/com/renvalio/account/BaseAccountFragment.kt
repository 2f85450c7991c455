/*
 * Base for the account screens: it listens for bundle events and leaves the screen through popBack
 * when the event tagged TAG_ACCOUNT_ERROR_DIALOG ends. The other callbacks only pass through to
 * the listener's own defaults, so subclasses get that single navigation rule and nothing else.
 */
package com.renvalio.account

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.renvalio.widget.BundleEventListener

abstract class BaseAccountFragment : Fragment(), BundleEventListener {

    // Goes back through the nav controller when hosted in a NavHostFragment, otherwise through the parent's back stack
    fun popBack() {
        if (parentFragment is NavHostFragment) {
            findNavController().popBackStack()
        } else {
            parentFragmentManager.popBackStackImmediate()
        }
    }

    override fun onEventReceived(tag: String?, data: Bundle?) {
        super.onEventReceived(tag, data)
    }

    override fun onEventStarted(tag: String?, data: Bundle?) {
        super.onEventStarted(tag, data)
    }

    override fun onEventEnded(tag: String?, data: Bundle?) {
        // A null or unmatched tag does nothing here, and, unlike the other callbacks, the
        // listener's default is not called.
        when (tag) {
            "TAG_ACCOUNT_ERROR_DIALOG" -> {
                popBack()
            }
        }
    }

    override fun onEventFailed(tag: String?, data: Bundle?) {
        super.onEventFailed(tag, data)
    }

    override fun onEventCancelled(tag: String?, data: Bundle?) {
        super.onEventCancelled(tag, data)
    }

    override fun onEventCompleted(tag: String?, data: Bundle?) {
        super.onEventCompleted(tag, data)
    }
}
