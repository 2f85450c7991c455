package app.bootstrap

/**
 * The application's immediate, one-time start-up work, run from Application.onCreate.
 */
interface ApplicationBootstrapper {
    fun bootstrap()
}
