// Stand-in for the Google Mobile Ads SDK (not served by any registry reached here): the class is
// only named as the key of an ad request's network extras.
package com.google.ads.mediation.admob;

/**
 * Empty here, unlike the SDK's working adapter.
 */
public class AdMobAdapter {
}
