package app.network

import retrofit2.CallAdapter
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/** The RxJava call adapter for the app-support Retrofit clients; suspend calls bypass it. */
object RxErrorHandlingCallAdapterFactory {

    @JvmStatic
    fun create(): CallAdapter.Factory = RxJava2CallAdapterFactory.create()
}
