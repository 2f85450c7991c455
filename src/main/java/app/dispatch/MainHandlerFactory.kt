package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.InvocationTargetException

public object MainHandlerFactory {
    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Builds the main-thread dispatcher on an async handler; any failure yields null.
        val main: MainDispatcher? =
            runCatching { MatchedSection(createMainHandler(Looper.getMainLooper(), true)) }
                .getOrNull()
    }

    /**
     * Creates an instance of [Handler] bound to the [Looper].
     *
     * If [async] is `true`, an asynchronous handler is created: via `Handler.createAsync` on API 28
     * and above, or via the hidden async constructor on API 16 to 27.
     *
     * If [async] is not set, on older APIs, or when the hidden constructor is missing, a plain
     * [Handler] is created, exactly the same as creating it by hand.
     *
     * @throws IllegalAccessException
     * @throws InstantiationException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     */
    @JvmStatic
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    public fun createMainHandler(looper: Looper, async: Boolean): Handler {
        // The plain constructor is used when async is not requested or the SDK is below 16, and no
        // reflection runs on that path.
        if (!async || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return Handler(looper)
        }

        // createAsync is looked up reflectively, so on API 28 and above a failed lookup or call
        // reaches the caller as one of the declared exceptions rather than falling back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and above, use the createAsync factory method
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }

        // On API 16 to 27, use the hidden async constructor
        val constructor = try {
            // Only a missing constructor falls back to a plain handler. Failures from newInstance
            // below still propagate, and the null passed there fills the Callback parameter.
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                java.lang.Boolean.TYPE
            )
        } catch (throwable: NoSuchMethodException) {
            // Hidden constructor absent. Fall back to non-async constructor.
            return Handler(looper)
        }

        // Async constructor found, create new instance.
        return constructor.newInstance(looper, null, true)
    }
}
