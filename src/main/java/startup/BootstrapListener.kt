package startup

/**
 * Told when the app may run its deferred start-up work (implemented by the application).
 */
interface BootstrapListener {
    fun onBootstrap()
}
