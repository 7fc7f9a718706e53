// Stand-in for StartApp's ad base type (com.startapp.sdk.adsbase.Ad); no ad content.
package com.startapp.sdk.adsbase;

public class Ad {
}
