/*
 * Turns coordinates into a MatchedSection holding a postcode. It asks the Geocoder for up to five
 * addresses and keeps the one with the longest postcode. When validatePostcode is set, it also
 * checks that postcode against the UK postcode rules. An I/O failure, no address, a null postcode
 * or a failed check all throw NotFoundException.
 */
package com.renvalio.location;

import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;

import app.validation2.UkFormValidators;

public class GeocoderLocationFinder implements LocationFinder {

    private final Geocoder geocoder;
    private final boolean validatePostcode;

    public GeocoderLocationFinder(Geocoder geocoder, boolean validatePostcode) {
        this.geocoder = geocoder;
        this.validatePostcode = validatePostcode;
    }

    /**
     * Starts from the first address and prefers any later one with a longer postcode.
     */
    private Address pickBestAddress(List<Address> addresses) {
        if (addresses == null || addresses.isEmpty()) {
            return null;
        }

        Address bestAddress = addresses.get(0);

        for (Address address : addresses) {
            String postCode = address.getPostalCode();
            // Postcodes "", "SW1", "SW1A 1AA" end on the third address: the empty first one is
            // replaced by "SW1", which is then replaced by the longer one. On equal length the
            // earlier address wins.
            if (!TextUtils.isEmpty(postCode) && (TextUtils.isEmpty(bestAddress.getPostalCode()) ||
                    postCode.length() > bestAddress.getPostalCode().length())) {
                bestAddress = address;
            }
        }

        return bestAddress;
    }

    @Override
    public MatchedSection reverseGeocode(double latitude, double longitude)
            throws NotFoundException {
        List<Address> addresses = null;
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 5);
        } catch (IOException e) {
            throw new NotFoundException(e);
        }

        final Address address = pickBestAddress(addresses);
        // The postcode can still be null when none of the addresses has one, because the first
        // address is kept.
        if (address == null || address.getPostalCode() == null ||
                (validatePostcode && !UkFormValidators.isValidPostcode(address.getPostalCode()))) {
            throw new NotFoundException();
        }

        return new MatchedSection(latitude, longitude, address.getPostalCode(), "");
    }
}
