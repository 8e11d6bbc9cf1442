// Stand-in for Facebook Audience Network's advert type (com.facebook.ads.Ad); see NativeAd.
package com.facebook.ads;

public interface Ad {
}
