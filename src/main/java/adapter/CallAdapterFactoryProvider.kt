package adapter

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import retrofit2.CallAdapter

/**
 * The call adapter that lets Retrofit services return Deferred results.
 */
object CallAdapterFactoryProvider {
    fun create(): CallAdapter.Factory = CoroutineCallAdapterFactory()
}
