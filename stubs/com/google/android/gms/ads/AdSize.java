// Stand-in for the Google Mobile Ads banner size: no ad is ever served.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
