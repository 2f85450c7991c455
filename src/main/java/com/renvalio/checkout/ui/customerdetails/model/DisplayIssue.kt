package com.renvalio.checkout.ui.customerdetails.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A checkout issue as the customer details page shows it.
 */
@Parcelize
data class DisplayIssue(val description: String) : Parcelable
