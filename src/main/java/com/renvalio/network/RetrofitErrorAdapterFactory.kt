package com.renvalio.network

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.Function
import java.io.IOException
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * The RxJava call adapter the app's Retrofit clients use, subscribing calls on scheduler. The
 * errors of RxJava calls come as RetrofitException: a network failure for an IOException, an HTTP
 * error for an HttpException (with its response), anything else unexpected. Other return types
 * (Call, suspend functions, Deferred) are left to the next factory, as RxJava2CallAdapterFactory
 * leaves them.
 */
object RetrofitErrorAdapterFactory {

    @JvmStatic
    fun create(scheduler: Scheduler): CallAdapter.Factory = Factory(RxJava2CallAdapterFactory.createWithScheduler(scheduler))

    private class Factory(private val original: CallAdapter.Factory) : CallAdapter.Factory() {
        @Suppress("UNCHECKED_CAST")
        override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? =
            original.get(returnType, annotations, retrofit)?.let { Adapter(it as CallAdapter<Any, Any>, retrofit) }
    }

    private class Adapter(private val wrapped: CallAdapter<Any, Any>, private val retrofit: Retrofit) : CallAdapter<Any, Any> {
        override fun responseType(): Type = wrapped.responseType()

        @Suppress("UNCHECKED_CAST")
        override fun adapt(call: Call<Any>): Any = when (val adapted = wrapped.adapt(call)) {
            is Observable<*> -> (adapted as Observable<Any>).onErrorResumeNext(Function { Observable.error(asRetrofitException(it)) })
            is Single<*> -> (adapted as Single<Any>).onErrorResumeNext(Function { Single.error(asRetrofitException(it)) })
            is Maybe<*> -> (adapted as Maybe<Any>).onErrorResumeNext(Function { Maybe.error(asRetrofitException(it)) })
            is Flowable<*> -> (adapted as Flowable<Any>).onErrorResumeNext(Function { Flowable.error(asRetrofitException(it)) })
            is Completable -> adapted.onErrorResumeNext { Completable.error(asRetrofitException(it)) }
            else -> adapted
        }

        private fun asRetrofitException(throwable: Throwable): Throwable = when {
            throwable is RetrofitException -> throwable
            throwable is HttpException && throwable.response() != null -> throwable.response()!!.let {
                RetrofitException.httpError(it.raw().request.url.toString(), it, retrofit)
            }
            throwable is IOException -> RetrofitException.networkError(throwable)
            else -> RetrofitException.unexpectedError(throwable)
        }
    }
}
