/*
 * Fragment that receives an activity result and hands the chosen Credential back through a
 * conflated channel, which starts out holding a failure. onActivityResult replaces that value with
 * the picked credential or a failure, then removes the fragment. retrieveCredentialRequest takes
 * whatever value is waiting and maps it to Result2.
 */
package com.renvalio.smartlock

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.credentials.Credential
import app.result.Result2
import kotlinx.coroutines.channels.Channel
import result.Result
import result.Result.Failure
import result.Result.Success
import result.fail

internal class SmartLockProxyFragment : Fragment() {

    /**
     * Conflated, so each trySend overwrites any unread value; the seeded failure makes a read
     * before any answer fail rather than find nothing.
     */
    val results = Channel<Result<Throwable, Credential>>(Channel.CONFLATED).apply {
        trySend(fail(Throwable()))
    }

    /** The result waiting on the channel (a failure until the picker has answered), taken off it. */
    fun retrieveCredentialRequest(): Result2<Throwable, Credential> =
        when (val result = results.tryReceive().getOrNull()) {
            is Success -> Result2.Success(result.value)
            is Failure -> Result2.Failure(result.value)
            // Reached on a second read, since tryReceive empties the channel.
            null -> Result2.Failure(Throwable("No credential chosen"))
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps this instance, and so its channel, across configuration changes while the picker
        // is open.
        retainInstance = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Obtain the chosen credential from the result
            val credentials = data!!.getParcelableExtra<Credential>(Credential.EXTRA_KEY)!!
            results.trySend(Success(credentials))
        } else {
            results.trySend(
                Failure(
                    Throwable("There was a problem with user's input when choosing accounts")
                )
            )
        }
        // The fragment serves a single answer, then takes itself out of the activity.
        activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commit()
    }
}
