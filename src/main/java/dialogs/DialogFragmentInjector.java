package dialogs;

import com.renvalio.home.valrenia.view.ValreNiaDialogFragment;
import com.squareup.picasso.Picasso;

import app.viewmodel.ViewModelFactoryMap;

/**
 * Field setters for ValreNiaDialogFragment; each assigns one field of the given instance.
 */
public final class DialogFragmentInjector {
  public static void setViewModelFactory(ValreNiaDialogFragment instance, ViewModelFactoryMap viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void setPicasso(ValreNiaDialogFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
