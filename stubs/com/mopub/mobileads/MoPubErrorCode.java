// Stand-in for the MoPub SDK (ads can't be had here): the error an ad request reports.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
