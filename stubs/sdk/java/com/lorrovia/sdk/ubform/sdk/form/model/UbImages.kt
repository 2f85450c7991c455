// Stand-in for the in-app feedback SDK (com.lorrovia.sdk): the rating images of a form's theme.
package com.lorrovia.sdk.ubform.sdk.form.model

class UbImages(val ratingImages: List<Int>)
