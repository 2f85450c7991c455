/*
 * Turns one geocoding ApiResult into a SearchAddress. indexComponents first maps each recognised
 * component type to a single component. A getter for each field then reads that component's long
 * name, trying fallback types for locality and street number. toSearchAddress adds the coordinates
 * from the result's geometry. A getter whose types are all missing returns null, and that null
 * goes into the SearchAddress unchanged, so an empty component list yields an address with only
 * coordinates.
 */
package app.location.address;

import static app.places3.AddressComponentType.ADMINISTRATIVE_AREA_LEVEL_1;
import static app.places3.AddressComponentType.ADMINISTRATIVE_AREA_LEVEL_2;
import static app.places3.AddressComponentType.ADMINISTRATIVE_AREA_LEVEL_3;
import static app.places3.AddressComponentType.LOCALITY;
import static app.places3.AddressComponentType.NEIGHBORHOOD;
import static app.places3.AddressComponentType.POSTAL_CODE;
import static app.places3.AddressComponentType.POSTAL_TOWN;
import static app.places3.AddressComponentType.PREMISE;
import static app.places3.AddressComponentType.ROUTE;
import static app.places3.AddressComponentType.STREET_NUMBER;

import com.renvalio.location.api.model.domain.SearchAddress;

import app.places3.AddressComponentType;

import geocoding.ApiAddressComponent;
import geocoding.ApiResult;
import geocoding.GeoPoint;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps geocoding results to {@link SearchAddress} fields.
 */
@Deprecated
public class AddressResolver {

  @Deprecated
  protected String getAdminAreaLevel1(Map<AddressComponentType, ApiAddressComponent> index) {
    return index.containsKey(ADMINISTRATIVE_AREA_LEVEL_1) ?
            index.get(ADMINISTRATIVE_AREA_LEVEL_1).getLongName() : null;
  }

  @Deprecated
  protected String getLocality(Map<AddressComponentType, ApiAddressComponent> index) {
    // Tries types from narrowest to widest and keeps the first one present. A result holding only
    // ADMINISTRATIVE_AREA_LEVEL_2 and ADMINISTRATIVE_AREA_LEVEL_1 gives the level-2 name, and
    // POSTAL_TOWN wins over LOCALITY when both exist.
    if (index.containsKey(POSTAL_TOWN)) {
      return index.get(POSTAL_TOWN).getLongName();
    } else if (index.containsKey(LOCALITY)) {
      return index.get(LOCALITY).getLongName();
    } else if (index.containsKey(NEIGHBORHOOD)) {
      return index.get(NEIGHBORHOOD).getLongName();
    } else if (index.containsKey(ADMINISTRATIVE_AREA_LEVEL_3)) {
      return index.get(ADMINISTRATIVE_AREA_LEVEL_3).getLongName();
    } else if (index.containsKey(ADMINISTRATIVE_AREA_LEVEL_2)) {
      return index.get(ADMINISTRATIVE_AREA_LEVEL_2).getLongName();
    } else if (index.containsKey(ADMINISTRATIVE_AREA_LEVEL_1)) {
      return index.get(ADMINISTRATIVE_AREA_LEVEL_1).getLongName();
    } else {
      return null;
    }
  }

  /**
   * Indexes the address components by their types.
   */
  protected Map<AddressComponentType, ApiAddressComponent> indexComponents(
      List<ApiAddressComponent> addressComponents) {
    Map<AddressComponentType, ApiAddressComponent> index = new HashMap<>();

    // With an empty list, i starts at -1, the loop is skipped and the map stays empty.
    int i = addressComponents.size() - 1;
    // Doing it in reverse order, so for each type the value of the first component having it will remain.
    while (i >= 0) {
      ApiAddressComponent addressComponent = addressComponents.get(i);
      // A component that lists several known types is stored under each of them.
      for (String type : addressComponent.getTypes()) {
        AddressComponentType addressComponentTypeEnum = AddressComponentType.fromString(type);
        // Put component if it's type was understood by the enumerator
        if (addressComponentTypeEnum != null) {
          // Example: for components [A with route, B with route], B is put at i = 1, then A
          // replaces it at i = 0, so ROUTE maps to A.
          index.put(addressComponentTypeEnum, addressComponent);
        }
      }
      i--;
    }
    return index;
  }

  @Deprecated
  protected String getPostalCode(Map<AddressComponentType, ApiAddressComponent> index) {
    return index.containsKey(POSTAL_CODE) ? index.get(POSTAL_CODE).getLongName() : null;
  }

  @Deprecated
  protected String getRoute(Map<AddressComponentType, ApiAddressComponent> index) {
    return index.containsKey(ROUTE) ? index.get(ROUTE).getLongName() : null;
  }

  @Deprecated
  protected String getStreetNumber(Map<AddressComponentType, ApiAddressComponent> index) {
    // Falls back to PREMISE, so a premise name fills the street number when no STREET_NUMBER
    // component exists.
    return index.containsKey(STREET_NUMBER) ?
            index.get(STREET_NUMBER).getLongName() :
            index.containsKey(PREMISE) ? index.get(PREMISE).getLongName() : null;
  }

  /**
   * Converts a geocoding result to a {@link SearchAddress}.
   * <p>
   * It takes care of both the mapping of the address components and the coordinates at once.
   */
  @Deprecated
  public SearchAddress toSearchAddress(ApiResult result) {

    // Index the resulting components by their types
    Map<AddressComponentType, ApiAddressComponent> index = indexComponents(
        result.getAddressComponents());

    final String route = getRoute(index);

    final String streetNumber = getStreetNumber(index);

    final String zip = getPostalCode(index);

    final String locality = getLocality(index);

    final String state = getAdminAreaLevel1(index);

    // Coordinates come from the geometry, not the components, so they are set even when every text
    // field is null.
    GeoPoint location = result.getGeometry().getLocation();

    // The arguments are positional and the five text values are all Strings, so swapping two of
    // them would still compile.
    return new SearchAddress(locality, route, streetNumber, zip, state,
        location.getLatitude(), location.getLongitude());
  }
}
