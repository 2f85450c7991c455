/*
 * Maps lower-case address component strings such as "postal_code" to enum constants and back. The
 * reverse lookup uses a map filled once, after all constants exist, keyed by each constant's
 * toString, which returns the descriptor rather than the constant name.
 */
package app.places3;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public enum AddressComponentType {
    POSTAL_CODE("postal_code"),
    POSTAL_TOWN("postal_town"),
    PREMISE("premise"),
    COUNTRY("country"),
    POLITICAL("political"),
    LOCALITY("locality"),
    NEIGHBORHOOD("neighborhood"),
    ROUTE("route"),
    STREET_NUMBER("street_number"),
    ADMINISTRATIVE_AREA_LEVEL_1("administrative_area_level_1"),
    ADMINISTRATIVE_AREA_LEVEL_2("administrative_area_level_2"),
    ADMINISTRATIVE_AREA_LEVEL_3("administrative_area_level_3");

    /**
     * Keys are descriptors, so "route" finds ROUTE while "ROUTE" finds nothing.
     */
    private static final Map<String, AddressComponentType> STRING_TO_ENUM_MAP = new HashMap<>();
    private final String typeDescr;

    static {
        // Filled in a static block because an enum constructor may not read this static field; by
        // now every constant's typeDescr is set.
        for (AddressComponentType acType : values()) {
            STRING_TO_ENUM_MAP.put(acType.toString(), acType);
        }
    }

    AddressComponentType(String typeDescr) {
        this.typeDescr = typeDescr;
    }

    /**
     * Returns null for an unknown string, for null, and for a descriptor in the wrong case, since
     * the HashMap lookup is exact.
     */
    public static AddressComponentType fromString(String string) {
        return STRING_TO_ENUM_MAP.get(string);
    }

    /**
     * Like fromString, but an unknown type throws IllegalArgumentException.
     */
    public static AddressComponentType from(String string) {
        AddressComponentType type = fromString(string);
        if (type == null) {
            throw new IllegalArgumentException("Unknown address component type: " + string);
        }
        return type;
    }

    @Override
    public String toString() {
        return this.typeDescr;
    }
}
