// Stand-in for Google's consent SDK (no consent server here): the person's choice of ads.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
