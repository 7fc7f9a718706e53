// Stand-in for Google Mobile Ads' initialisation result; carries nothing.
package com.google.android.gms.ads.initialization;

/**
 * Unlike the SDK's interface, this has no getAdapterStatusMap.
 */
public interface InitializationStatus {
}
