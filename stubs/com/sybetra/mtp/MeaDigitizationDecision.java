// Stand-in for the phone-as-card wallet SDK (com.sybetra.mtp public Mea* API): the server's decision on a digitization.
package com.sybetra.mtp;

public enum MeaDigitizationDecision {
    APPROVED, REQUIRE_ADDITIONAL_AUTHENTICATION
}
