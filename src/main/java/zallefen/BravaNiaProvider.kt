package zallefen

import velrevo.ZalleFenStateManager

internal object BravaNiaProvider {
    /**
     * Each call creates a new ZalleFenStateManager; nothing is cached here.
     */
    fun provideRepository() = ZalleFenStateManager()
}
