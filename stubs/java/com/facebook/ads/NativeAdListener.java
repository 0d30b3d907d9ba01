/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads): a plain replacement that lets
 * the app run without the ad service. Loads answer after one main-looper turn, with no network.
 */
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
}
