/*
 * Static setters that fill three injected fields of AppOfflineActivity. Each one assigns its
 * argument straight to the field, with no checks. They work on an activity that already exists, so
 * each field stays unset until its setter runs.
 */
package app.offline2;

import app.navigation.SocialProfileNavigator;
import app.viewmodel.ViewModelFactoryMap;
import branding.VariantImagePicker;
import com.renvalio.appsupport.version.ui.offline.AppOfflineActivity;

/** Sets the @Inject fields of AppOfflineActivity. */
public final class AppOfflineActivityMembersInjector {
  public static void injectViewModelFactory(AppOfflineActivity instance, ViewModelFactoryMap viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSocialDispatcher(AppOfflineActivity instance, SocialProfileNavigator socialDispatcher) {
    instance.socialDispatcher = socialDispatcher;
  }

  public static void injectVariantImagePicker(AppOfflineActivity instance, VariantImagePicker variantImagePicker) {
    instance.variantImagePicker = variantImagePicker;
  }
}
