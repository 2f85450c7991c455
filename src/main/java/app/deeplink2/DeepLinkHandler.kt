package app.deeplink2

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import app.concurrent.a1_2
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KProperty

abstract class DeepLinkHandler : CoroutineScope {
    lateinit var supervisor: Job
    lateinit var controller: DeepLinkController
    var block: (Context) -> Unit = {}
        private set
    var uri: Uri = Uri.EMPTY
    abstract fun handle()

    fun setContextBlock(block: (Context) -> Unit) {
        this.block = block
    }

    protected fun createPathSegment(index: Int) = PathSegment(index)
    protected fun queryParam(name: String = "") = QueryParam(name)

    /**
     * Lazy, so supervisor must be assigned before the first coroutine use, or the lateinit access
     * throws.
     */
    override val coroutineContext: CoroutineContext by lazy {
        supervisor + a1_2.c()
    }

    inner class QueryParam(private val name: String) {
        operator fun getValue(thisRef: Any?, property: KProperty<*>): String? {
            // An empty name falls back to the delegated property's own name as the query key.
            val key = if (name.isNotEmpty()) name else property.name
            return uri.getQueryParameter(key)
        }
    }

    inner class PathSegment(private val index: Int) {
        operator fun getValue(thisRef: Any?, property: KProperty<*>): String? {
            // An out-of-range index yields null instead of throwing.
            return if (index < uri.pathSegments.size) uri.pathSegments[index] else null
        }
    }
}
