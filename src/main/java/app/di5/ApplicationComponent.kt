package app.di5

/** Builds the app's AppComponent (the implementation follows). */
object ApplicationComponent {
    @JvmStatic
    fun builder(): AppComponent.Builder = throw NotImplementedError("ApplicationComponent: P01 milestone 2")
}
