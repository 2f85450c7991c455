/*
 * Defines the contract between the reset-password host and whatever renders the form: the host
 * gets the confirm text, can switch between form, progress and success, and can save or restore a
 * `ViewBinderState`. The binder reports back through `ViewBinderCallback`. `create` chooses the
 * implementation from `useResetView`.
 */
package com.renvalio.authorization.ui.fragments.resetpassword.viewbinder

import android.os.Parcel
import android.os.Parcelable
import android.view.View

import app.resetpassword.ui.ResetPasswordView

import auth.password.PasswordValidation

import app.state2.PasswordFlowState

internal interface ResetPasswordViewBinder {
    /**
     * Implemented by the host; binders call it for navigation, submission, text edits and flow
     * events.
     */
    interface ViewBinderCallback {
        fun onNavigateUp()
        fun onSubmit(password: String)
        fun onTextEdited()
        fun onEvent(event: PasswordFlowState)
    }

    val confirmPassword: String
    fun showForm()
    fun showProgress()
    fun showSuccess()

    val state: ViewBinderState?
    fun restoreState(state: ViewBinderState)

    companion object {
        // When `useResetView` is false, the `PasswordValidation` is split into its validator and
        // message provider for the default binder; otherwise `ResetPasswordView` receives it
        // whole.
        fun create(
            view: View,
            callback: ViewBinderCallback,
            passwordValidation: PasswordValidation,
            useResetView: Boolean
        ): ResetPasswordViewBinder {
            return if (useResetView) {
                ResetPasswordView(view, callback, passwordValidation)
            } else {
                DefaultResetPasswordViewBinder(
                    view,
                    callback,
                    passwordValidation.validator,
                    passwordValidation.messageProvider
                )
            }
        }
    }

    data class ViewBinderState(
        val showPasswordError: Boolean,
        val showConfirmPasswordError: Boolean
    ) : Parcelable {
        /**
         * Each flag is written as 1 or 0, password flag first. `createFromParcel` reads them in
         * that same order, so reordering either side would swap the values.
         */
        override fun writeToParcel(parcel: Parcel, i: Int) {
            parcel.writeInt(if (showPasswordError) 1 else 0)
            parcel.writeInt(if (showConfirmPasswordError) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ViewBinderState> {
            override fun createFromParcel(parcel: Parcel): ViewBinderState {
                // Any non-zero int reads back as `true`.
                return ViewBinderState(parcel.readInt() != 0, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<ViewBinderState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
