package com.renvalio.checkout.ui.nativecheckout

/** Where native checkout's loading stands: nothing asked yet, loading, or the data shown. */
enum class ViewState { NOT_READY, LOADING, READY }
