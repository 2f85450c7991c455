package viewutils

import android.content.Context
import phone.PhoneDialer

/** Opens the dialer on [number], as the basket's "call restaurant" answer does. */
fun Context.dialPhoneNumber(number: String) = PhoneDialer.dial(this, number)
