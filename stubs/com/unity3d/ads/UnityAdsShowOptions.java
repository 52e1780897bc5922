// Part of the Unity Ads stand-in (see UnityAds): show options, of which the app sets none.
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
