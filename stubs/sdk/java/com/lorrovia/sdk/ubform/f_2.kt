// Stand-in for the in-app feedback SDK (com.lorrovia.sdk): the initialization-done callback.
package com.lorrovia.sdk.ubform

interface f_2 {
    fun b()
}
