// Stand-in for the wallet SDK's missing internals: the session the remote-management server pushes: its code and how long it is valid.
package com.sybetra.mtp;

class SessionData {
    @com.google.gson.annotations.SerializedName("sessionCode")
    private String sessionCode;
    @com.google.gson.annotations.SerializedName("validForSeconds")
    private int validForSeconds;

    static SessionData fromBytes(byte[] data, com.google.gson.Gson gson) throws java.io.IOException {
        try {
            SessionData session = gson.fromJson(new String(data, java.nio.charset.StandardCharsets.UTF_8), SessionData.class);
            if (session == null) {
                throw new java.io.IOException("Session data is empty.");
            }
            return session;
        } catch (com.google.gson.JsonParseException e) {
            throw new java.io.IOException(e);
        }
    }

    String getSessionCode() {
        return sessionCode;
    }

    int getValidForSeconds() {
        return validForSeconds;
    }
}
