package home.features

import androidx.navigation.fragment.NavHostFragment

// Returns the given value unchanged.
internal fun <T> castToAny(value: T): T = value

/**
 * Counts only this host's child back stack, not the activity's.
 */
internal fun NavHostFragment.isBackStackEmpty(): Boolean =
    childFragmentManager.backStackEntryCount == 0
