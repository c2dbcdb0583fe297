// Stand-in for com.facebook.ads.AudienceNetworkActivity of the Audience Network SDK (not available here):
// the same plain full-screen interstitial as the Google Mobile Ads stand-in's AdActivity.
package com.facebook.ads;

import com.google.android.gms.ads.AdActivity;

public class AudienceNetworkActivity extends AdActivity {
}
