// Stand-in for the ad service's ad type: there is no ad network here.
package com.google.ads;

public interface Ad {
}
