package com.renvalio.network

import io.reactivex.Scheduler
import retrofit2.CallAdapter
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/** The RxJava call adapter the app's Retrofit clients use, subscribing calls on scheduler. */
object RetrofitErrorAdapterFactory {

    @JvmStatic
    fun create(scheduler: Scheduler): CallAdapter.Factory = RxJava2CallAdapterFactory.createWithScheduler(scheduler)
}
