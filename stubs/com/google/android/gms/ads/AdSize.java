// Stand-in for the ad SDK's banner size; the stand-in AdView shows nothing at any size.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
}
