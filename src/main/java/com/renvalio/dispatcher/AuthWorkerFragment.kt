/*
 * Runs one login round trip from a fragment with no view. getOrCreate finds or adds the fragment,
 * onCreate starts the login activity, and onActivityResult turns the result code into a signed-in
 * flag. Until setResultListener supplies a listener, that flag waits in pendingResult. Delivery
 * removes the fragment and then calls the listener.
 */
package com.renvalio.dispatcher

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.checkout.di4.AuthDispatcher
import app.destination.LoginDestinationAllowGuestForResult

/**
 * A view-less fragment that sends a signed-out user to the login screen once and reports whether
 * the user came back signed in. Kept across configuration changes so the answer still arrives.
 */
class AuthWorkerFragment : Fragment() {

    private var resultListener: ((Boolean) -> Unit)? = null
    private var pendingResult: Boolean? = null

    fun setResultListener(listener: (Boolean) -> Unit) {
        resultListener = listener
        pendingResult?.let { deliver(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
        // Only on first creation, so a restored fragment does not open the login screen again.
        if (savedInstanceState == null) {
            startActivityForResult(LoginDestinationAllowGuestForResult().createIntent(requireActivity()), REQUEST_LOGIN)
        }
    }

    @Deprecated("Fragment result API is not available at this fragment version")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_LOGIN) {
            // Any result other than RESULT_OK, a cancelled login included, is reported as false.
            deliver(resultCode == Activity.RESULT_OK)
        }
    }

    private fun deliver(authenticated: Boolean) {
        val listener = resultListener
        if (listener == null) {
            pendingResult = authenticated
            return
        }
        pendingResult = null
        // Removed before the listener runs, so a later getOrCreate adds a fresh fragment.
        // commitAllowingStateLoss lets this run even after state has been saved.
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        listener(authenticated)
    }

    companion object {
        private const val TAG = "AuthWorkerFragment"
        private const val REQUEST_LOGIN = 4821

        fun getOrCreate(fragmentManager: FragmentManager, dispatcher: AuthDispatcher): AuthWorkerFragment =
            fragmentManager.findFragmentByTag(TAG) as? AuthWorkerFragment
                ?: AuthWorkerFragment().also {
                    // commitNow adds the fragment synchronously, so an immediate second
                    // getOrCreate finds it by tag.
                    fragmentManager.beginTransaction().add(it, TAG).commitNow()
                }
    }
}
