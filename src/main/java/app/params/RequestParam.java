/*
 * Fixed set of parameter names; declaration order sets each constant's ordinal.
 */
package app.params;

public enum RequestParam {

    downloadID,
    sessionID,
    challenge,
    response,
    mac,
    maclen,
    macts,
    macInputType,
    macDigestAlgorithm,
    otp,
    hmac,
    shmac,
    tokenProfile,
}
