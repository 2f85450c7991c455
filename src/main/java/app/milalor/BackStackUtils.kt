/*
 * Reports a NavHostFragment's back stack as empty when its child fragment manager holds zero
 * entries.
 */
package app.milalor

import androidx.navigation.fragment.NavHostFragment

fun isBackStackEmpty(navHostFragment: NavHostFragment): Boolean = navHostFragment.hasNoBackStackEntries()

private fun NavHostFragment.hasNoBackStackEntries() = childFragmentManager.backStackEntryCount == 0
