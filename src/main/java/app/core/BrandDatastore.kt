/*
 * Opens the app-private SharedPreferences file named BrandDatastore for the given context.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences

object BrandDatastore {

    fun provideSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("BrandDatastore", Context.MODE_PRIVATE)
    }
}
