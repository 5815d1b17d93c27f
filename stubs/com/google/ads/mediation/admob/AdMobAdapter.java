// Stand-in for the AdMob SDK's mediation adapter (the ad service is not rebuilt here): the
// screens only name its class as the key of their ad request's network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
