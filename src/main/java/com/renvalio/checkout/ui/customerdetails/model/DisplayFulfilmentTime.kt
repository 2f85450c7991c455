package com.renvalio.checkout.ui.customerdetails.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One time offered on the customer details page: the value sent back and its label.
 */
@Parcelize
data class DisplayFulfilmentTime(val time: String, val label: String) : Parcelable
