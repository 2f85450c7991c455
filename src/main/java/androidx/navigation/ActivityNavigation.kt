/*
 * Finds this activity's NavController for a view id via Navigation.
 */
@file:JvmName("a_2")

package androidx.navigation

import android.app.Activity

fun Activity.findNavController(viewId: Int): NavController = Navigation.findNavController(this, viewId)
