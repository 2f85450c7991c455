/*
 * A dialog asking for a postcode. The positive button passes input longer than four characters,
 * uppercased, to the event listener with this dialog's tag and then closes; otherwise it shows a
 * validation error on the field and stays open.
 */
package com.renvalio.menu.ui.widget

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.renvalio.menu.R
import com.renvalio.widget.RenvaLioDialog

class PostCodeEmptyDialog : RenvaLioDialog() {

  private lateinit var postcodeInput: EditText

  companion object {
    fun newInstance(args: Bundle): PostCodeEmptyDialog {
      val dialog = PostCodeEmptyDialog()
      dialog.arguments = args
      return dialog
    }
  }

  private fun isValidPostcode(postcode: String): Boolean {
    // Only the length is checked: five characters pass, four fail.
    return postcode.length > 4
  }

  override fun onPositiveButtonClick() {
    val postcode = postcodeInput.text.toString()

    if (isValidPostcode(postcode)) {
      getEventListener().onEventEnded(tag, Bundle().apply {
        putString("BUNDLE_POSTCODE_RESULT", postcode.uppercase())
      })
      dismiss()
    } else {
      postcodeInput.error = getString(R.string.no_postcode_dialog_validation)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    postcodeInput = view.findViewById(R.id.postcodeEditText)
  }
}
