// Stands in for androidx.navigation:navigation-fragment-ktx 2.3.5 (served only from Google's Maven repository): its Fragment extension.
@file:JvmName("FragmentKt")

package androidx.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.NavController

/** The NavController of the nav host this fragment sits in. */
fun Fragment.findNavController(): NavController = NavHostFragment.findNavController(this)
