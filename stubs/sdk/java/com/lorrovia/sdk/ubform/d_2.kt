// Stand-in for the in-app feedback SDK (com.lorrovia.sdk): the form-load listener.
package com.lorrovia.sdk.ubform

import com.lorrovia.sdk.ubform.sdk.form.FormClient

interface d_2 {
    /** The form did not load. */
    fun a()
    fun b(value: String)
    /** The form loaded. */
    fun c(client: FormClient)
}
