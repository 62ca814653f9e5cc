package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network's native ad, which no public registry serves. The
 * app's code uses it as a type only; no ad is ever loaded.
 */
public class NativeAd {
}
