// Stand-in for the wallet SDK's missing internals: the additional-authentication ("yellow path") state of a card.
package com.sybetra.mtp;

public enum MeaCardYellowPathState {
    NONE, REQUIRE_ADDITIONAL_AUTHENTICATION, AUTHENTICATION_INITIALIZED
}
