package app.serp.display

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import kotlin.LazyThreadSafetyMode.NONE

/**
 * Usage: `private val discountMessage by lazyString(R.string.some_string)`.
 */
public fun Fragment.lazyString(@StringRes resId: Int): Lazy<String> = createLazyString(resId)

/** The same, in the form the search results list calls it: `by lazyString(this, R.string.some_string)`. */
@JvmName("lazyStringOf")
public fun lazyString(fragment: Fragment, @StringRes resId: Int): Lazy<String> = fragment.lazyString(resId)

/**
 * NONE skips locking, so read it on the main thread and only once the fragment is attached.
 */
private fun Fragment.createLazyString(resId: Int): Lazy<String> = lazy(NONE) { getString(resId) }
