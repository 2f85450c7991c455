// Stand-in for the in-app feedback SDK (com.lorrovia.sdk): a form's theme (colours, images).
package com.lorrovia.sdk.ubform.sdk.form.model

class UbInternalTheme(val colors: Any?, val images: UbImages?)
