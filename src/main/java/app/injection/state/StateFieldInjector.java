/*
 * Assigns the view holder factory straight into a CuisineCarouselItem field.
 */
package app.injection.state;

public final class StateFieldInjector {
  public static void injectCuisineCarouselViewHolderFactory(CuisineCarouselItem item,
      CuisineCarouselViewHolderFactory factory) {
    item.cuisineCarouselViewHolderFactory=factory;
  }
}
