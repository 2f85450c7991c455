/*
 * Looks up the views of a checkable list item under a ConstraintLayout root and keeps seven of
 * them as public fields. bind() is the only way to build one. It resolves each required id in turn
 * and stops at the first absent one with a NullPointerException that names that id. The three
 * getters return some of the same fields under other names.
 */
package app.helpcentre.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renvalio.helpcentre.R;
import com.renvalio.widget.CheckableLinearLayout;

public final class CheckedItemBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView checkedItemPrice;

  @NonNull
  public final CheckableLinearLayout checkedItemView;

  @NonNull
  public final CheckedTextView itemAdditionalContext;

  @NonNull
  public final TextInputEditText additionalContextEdit;

  @NonNull
  public final TextInputLayout additionalContextLayout;

  @NonNull
  public final CheckedTextView itemDescription;

  private CheckedItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
      @NonNull ConstraintLayout checkedItemLayout, @NonNull TextView checkedItemPrice,
      @NonNull CheckableLinearLayout checkedItemView,
      @NonNull CheckedTextView itemAdditionalContext,
      @NonNull TextInputEditText additionalContextEdit,
      @NonNull TextInputLayout additionalContextLayout,
      @NonNull CheckedTextView itemDescription) {
    this.checkBox = checkBox;
    this.checkedItemPrice = checkedItemPrice;
    this.checkedItemView = checkedItemView;
    this.itemAdditionalContext = itemAdditionalContext;
    this.additionalContextEdit = additionalContextEdit;
    this.additionalContextLayout = additionalContextLayout;
    this.itemDescription = itemDescription;
  }

  @NonNull
  public static CheckedItemBinding bind(@NonNull View rootView) {
    // id always holds the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // A break leaves the labeled block, skips the return and falls through to the throw after it.
    // Lookups run in a fixed order, so when both checked_item and checked_item_price are absent
    // the message names checked_item.
    missingId: {
      id = R.StubIds.checked_item;
      // findChildViewById searches the views below the root. If a view under this id has the wrong
      // class, the cast throws ClassCastException instead of the NullPointerException below.
      CheckBox checkBox = (CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (checkBox == null) {
        break missingId;
      }

      // The root is bound as checkedItemLayout, so it must be a ConstraintLayout. This cast runs
      // only after checked_item was found, so a wrongly typed root with no checkbox is reported as
      // the missing id instead.
      ConstraintLayout checkedItemLayout = (ConstraintLayout) rootView;

      id = R.StubIds.checked_item_price;
      TextView checkedItemPrice = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (checkedItemPrice == null) {
        break missingId;
      }

      id = R.StubIds.checked_item_view;
      CheckableLinearLayout checkedItemView = (CheckableLinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (checkedItemView == null) {
        break missingId;
      }

      id = R.StubIds.item_addtional_context;
      CheckedTextView itemAdditionalContext = (CheckedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (itemAdditionalContext == null) {
        break missingId;
      }

      id = R.StubIds.item_addtional_context_edit_text;
      TextInputEditText additionalContextEdit = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (additionalContextEdit == null) {
        break missingId;
      }

      id = R.StubIds.item_addtional_context_text_input_layout;
      TextInputLayout additionalContextLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (additionalContextLayout == null) {
        break missingId;
      }

      id = R.StubIds.item_description;
      CheckedTextView itemDescription = (CheckedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
      ;
      if (itemDescription == null) {
        break missingId;
      }

      // Reached only when all seven child lookups found a view.
      return new CheckedItemBinding((ConstraintLayout) rootView, checkBox, checkedItemLayout,
          checkedItemPrice, checkedItemView, itemAdditionalContext, additionalContextEdit,
          additionalContextLayout, itemDescription);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which is placed
    // after the fixed prefix in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The views under the names their layout ids give them. */
  @NonNull
  public CheckBox getCheckedItem() {
    return checkBox;
  }

  @NonNull
  public CheckedTextView getItemAddtionalContext() {
    return itemAdditionalContext;
  }

  @NonNull
  public TextInputLayout getItemAddtionalContextTextInputLayout() {
    return additionalContextLayout;
  }
}
