/*
 * Defines the contract for the create-account form's view binder. The caller pushes registration
 * details, loading, errors and the account-created state into the binder. It reads form values and
 * validity back, and user actions flow out through CreateAccountCallback. ViewBinderState carries
 * four per-field error flags through a Parcel so state and restoreState can save and rebuild them.
 * The companion factory picks one of two implementations from a single boolean.
 */
package com.renvalio.authorization.ui.fragments.createaccount.viewbinder

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import app.accessibility.CountryBrandMapper
import app.auth.util.CountryCheck
import app.gdpr.GdprUiState
import app.singleton.provider.ConnectionState
import app.singleton.provider.RequestState
import app.tracking2.AuthEventType
import auth.email.EmailAutoCompleter
import auth.password.PasswordValidation
import authorization.createaccount.CreateAccountViewBinderImpl
import authorization.createaccount.CreateAccountViewBinderImpl2

interface CreateAccountViewBinder {

    fun showRegistrationDetails(
        firstName: String?,
        lastName: String?,
        email: String,
        password: String?
    )

    fun setAutoFillHandler(connectionState: ConnectionState)

    fun clearForm()

    fun showLoading()

    fun showErrors(requestState: RequestState)

    fun showAccountCreatedState(gdprUiState: GdprUiState, smartLockAvailable: Boolean)

    fun showPasswordHint()

    fun isFormValid(): Boolean

    /**
     * Nullable, so a caller must handle a binder that returns no snapshot, while restoreState only
     * accepts a non-null one.
     */
    val state: ViewBinderState?

    fun restoreState(state: ViewBinderState)

    val name: String

    val email: String

    val password: String

    interface CreateAccountCallback {
        fun onRegisterClicked(email: String, password: String, name: String, lastName: String?, wantsNewsLetter: Boolean)

        fun onTermsClicked()

        fun onHelpClicked()

        fun onResumed()

        fun onEventReceived(event: AuthEventType)

        fun onBackPressed2()

        fun onSignInClicked()
    }

    /**
     * Holds one visibility flag per form field error, which is enough to redraw the error markers
     * after the screen is recreated.
     */
    data class ViewBinderState(
        val showFirstNameError: Boolean,
        val showLastNameError: Boolean,
        val showEmailError: Boolean,
        val showPasswordError: Boolean
    ) : Parcelable {

        /**
         * Each Boolean is written as an Int, 1 for true and 0 for false, in declaration order;
         * createFromParcel reads the four ints in that same order, so reordering either side would
         * swap flags.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (showFirstNameError) 1 else 0)
            out.writeInt(if (showLastNameError) 1 else 0)
            out.writeInt(if (showEmailError) 1 else 0)
            out.writeInt(if (showPasswordError) 1 else 0)
        }

        /**
         * Returns 0 because the parcel holds only ints and no file descriptors.
         */
        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ViewBinderState> = ViewBinderStateCreator()
        }

        private class ViewBinderStateCreator : Parcelable.Creator<ViewBinderState> {
            override fun createFromParcel(parcel: Parcel): ViewBinderState {
                // Any nonzero int reads as true, so the 1 written for a shown error comes back as
                // true and 0 as false.
                return ViewBinderState(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ViewBinderState?> = arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * authFeatures is only passed to the non-V2 binder and prefillEmail only to the V2 binder,
         * so each is ignored by the other branch.
         */
        fun create(
            view: View,
            callback: CreateAccountCallback,
            autoCompleteEmailHandler: EmailAutoCompleter,
            passwordValidation: PasswordValidation,
            authFeatures: CountryCheck,
            countryBrandMapper: CountryBrandMapper,
            prefillEmail: String?,
            useV2: Boolean
        ): CreateAccountViewBinder {
            return if (useV2) {
                CreateAccountViewBinderImpl(
                    view,
                    callback,
                    autoCompleteEmailHandler,
                    passwordValidation,
                    countryBrandMapper,
                    prefillEmail
                )
            } else {
                // This implementation takes the password validator and message provider as
                // separate arguments, while the V2 one receives the whole PasswordValidation.
                CreateAccountViewBinderImpl2(
                    view,
                    callback,
                    autoCompleteEmailHandler,
                    passwordValidation.validator,
                    passwordValidation.messageProvider,
                    authFeatures,
                    countryBrandMapper
                )
            }
        }
    }
}
