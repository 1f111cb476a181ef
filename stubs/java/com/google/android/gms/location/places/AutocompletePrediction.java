/*
 * Stand-in for Google Play services' AutocompletePrediction (play-services-places; not served by any
 * registry at the version the app calls): one address Android's Geocoder found for the typed text,
 * with the id that GeoDataApi.getPlaceById resolves.
 */
package com.google.android.gms.location.places;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import java.util.Locale;

public final class AutocompletePrediction {

    private final String placeId;
    private final String fullText;
    private final String query;

    AutocompletePrediction(String placeId, String fullText, String query) {
        this.placeId = placeId;
        this.fullText = fullText;
        this.query = query;
    }

    /**
     * The whole address text. With a style, the parts that match the typed text carry it.
     */
    public CharSequence getFullText(CharacterStyle matchStyle) {
        if (matchStyle == null || query == null || query.trim().isEmpty()) {
            return fullText;
        }
        SpannableString text = new SpannableString(fullText);
        String haystack = fullText.toLowerCase(Locale.ROOT);
        String needle = query.trim().toLowerCase(Locale.ROOT);
        int from = haystack.indexOf(needle);
        while (from >= 0) {
            text.setSpan(CharacterStyle.wrap(matchStyle), from, from + needle.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = haystack.indexOf(needle, from + needle.length());
        }
        return text;
    }

    public String getPlaceId() {
        return placeId;
    }

    @Override
    public String toString() {
        return "AutocompletePrediction{placeId=" + placeId + ", fullText=" + fullText + "}";
    }
}
