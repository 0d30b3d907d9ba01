package com.google.android.gms.ads;

import android.location.Location;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.internal.ads.oe2;
import com.google.android.gms.internal.ads.re2;

import java.util.Date;

/**
 * Immutable once built. a() hands the internal request to the ad loader.
 */
public final class AdRequest {
    /**
     * The AdRequest's internal {@link oe2} object.
     */
    private final oe2 request;

    private AdRequest(Builder builder) {
        request = new oe2(builder.internalBuilder);
    }

    public final oe2 a() {
        return request;
    }

    public static final class Builder {
        private final re2 internalBuilder = new re2();

        /**
         * Every Builder adds this fixed test device id before any caller setting, so every request
         * built here carries it.
         */
        public Builder() {
            // Every request starts with this test device id
            internalBuilder.b("B3EEABB8EE11C2BE770B684D95219ECB");
        }

        /**
         * Adds network extras for the given class.
         *
         * @param bundle The extras Bundle to be passed to the ad network.
         */
        public final Builder addNetworkExtrasBundle(
                Class<? extends com.google.android.gms.ads.mediation.NetworkExtras> networkExtrasClass, Bundle bundle) {
            internalBuilder.a(networkExtrasClass, bundle);
            // The same id also goes to c only for AdMobAdapter extras whose bundle has
            // "_emulatorLiveAds" set to true. A missing key reads as false, and a null bundle
            // throws after the extras were already added.
            if (networkExtrasClass.equals(AdMobAdapter.class) && bundle.getBoolean("_emulatorLiveAds")) {
                internalBuilder.c("B3EEABB8EE11C2BE770B684D95219ECB");
            }
            return this;
        }

        /**
         * Set the user's location.
         */
        public final Builder setLocation(Location location) {
            internalBuilder.a(location);
            return this;
        }

        /**
         * This returns an {@link AdRequest} object configured using this {@link AdRequest.Builder}.
         */
        public final AdRequest build() {
            return new AdRequest(this);
        }

        @Deprecated
        public final Builder a(boolean value) {
            internalBuilder.a(value);
            return this;
        }

        @Deprecated
        public final Builder b(boolean value) {
            internalBuilder.b(value);
            return this;
        }

        @Deprecated
        public final Builder a(int value) {
            internalBuilder.a(value);
            return this;
        }

        public final Builder a(String value) {
            internalBuilder.a(value);
            return this;
        }

        /**
         * Sets the user's birthday.
         */
        @Deprecated
        public final Builder setBirthday(Date birthday) {
            internalBuilder.a(birthday);
            return this;
        }

        /**
         * Adds a test device id to the request.
         *
         * @param deviceId A hashed identifier of the device.
         */
        public final Builder addTestDevice(String deviceId) {
            // Goes through the same internalBuilder.b call as the fixed id in the constructor.
            internalBuilder.b(deviceId);
            return this;
        }
    }

}
