package app.di5

/**
 * The component that holder (usually the application) exposes as a ComponentHolder; the call form
 * of Any.componentOf().
 */
fun <T> componentOf(holder: Any): T = holder.componentOf()
