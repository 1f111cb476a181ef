/*
 * Stand-in for Google Play services' AutocompleteFilter and its Builder (play-services-places; not
 * served by any registry at the version the app calls). The country limits the Geocoder's answers to
 * addresses in that country; the type filter is kept but not applied (Android's Geocoder has no place
 * types).
 */
package com.google.android.gms.location.places;

public final class AutocompleteFilter {

    public static final class Builder {
        private int typeFilter;
        private String country;

        public Builder setTypeFilter(int typeFilter) {
            this.typeFilter = typeFilter;
            return this;
        }

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter(typeFilter, country);
        }
    }

    private final int typeFilter;
    private final String country;

    private AutocompleteFilter(int typeFilter, String country) {
        this.typeFilter = typeFilter;
        this.country = country;
    }

    String getCountry() {
        return country;
    }

    @Override
    public String toString() {
        return "AutocompleteFilter{typeFilter=" + typeFilter + ", country=" + country + "}";
    }
}
