/*
 * Holds one static setter for each of the eleven injected fields of SearchResultListFragment. Each
 * setter writes its argument straight into the fragment's field without checking it, so a null
 * argument leaves that field null. The setters do not depend on one another and can run in any
 * order; the fragment's fields are only all set once every setter has run on it.
 */
package app.serp.display;

import app.analytics4.EventConsumer;
import app.dagger.order.FeatureFlagChecker;
import app.features2.SerpEtaOnCardsFeature;
import app.imageloading.ImageLoader;
import app.lorvotix.LorvoTixPromo;
import app.serp.results.SerpViewModelFactory;
import app.serp.PositionLookup;
import com.renvalio.serp.restaurantslist.ui.SearchResultListFragment;
import com.squareup.picasso.Picasso;
import cylerex.CyleRexController;
import money.MoneyFormatter;
import money.ServiceRepository;

/** Member injector of the search results graph (app.di4.SerpComponent): sets the fields of the screen it takes. */
public final class SearchResultListInjector {
  /**
   * Private so the class is never instantiated; it serves only as a set of static setters.
   */
  private SearchResultListInjector() {
  }

  public static void setViewModelFactory(SearchResultListFragment instance, SerpViewModelFactory value) {
    instance.viewModelFactory = value;
  }

  public static void setFeatureFlagChecker(SearchResultListFragment instance, FeatureFlagChecker value) {
    instance.featureFlagChecker = value;
  }

  public static void setEtaOnCardsFeature(SearchResultListFragment instance, SerpEtaOnCardsFeature value) {
    instance.etaOnCardsFeature = value;
  }

  public static void setEventConsumer(SearchResultListFragment instance, EventConsumer value) {
    instance.eventConsumer = value;
  }

  /**
   * Picasso and ImageLoader go into separate fields, so both must be supplied.
   */
  public static void setPicasso(SearchResultListFragment instance, Picasso value) {
    instance.picasso = value;
  }

  public static void setMoneyFormatter(SearchResultListFragment instance, MoneyFormatter value) {
    instance.moneyFormatter = value;
  }

  public static void setServiceRepository(SearchResultListFragment instance, ServiceRepository value) {
    instance.serviceRepository = value;
  }

  public static void setImageLoader(SearchResultListFragment instance, ImageLoader value) {
    instance.imageLoader = value;
  }

  public static void setPositionLookup(SearchResultListFragment instance, PositionLookup value) {
    instance.positionLookup = value;
  }

  /**
   * The field is named lorvoTixFeatureHelper but takes a LorvoTixPromo value.
   */
  public static void setLorvoTixFeatureHelper(SearchResultListFragment instance, LorvoTixPromo value) {
    instance.lorvoTixFeatureHelper = value;
  }

  /**
   * The field is named cyleRexFeatureHandler but receives a CyleRexController.
   */
  public static void setCyleRexFeatureHandler(SearchResultListFragment instance, CyleRexController value) {
    instance.cyleRexFeatureHandler = value;
  }
}
