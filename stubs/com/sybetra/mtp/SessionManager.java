// Stand-in for the wallet SDK's missing internals: keeps the wallet server session the commands run in.
package com.sybetra.mtp;

class SessionManager {
    private String sessionUrl;
    private long validUntil;
    private HttpClient httpClient;
    private CommandContext commandContext;
    private WalletServiceHolder walletServiceHolder;
    private TransportAdapter transport;
    private CommandSettings appIdentity;
    private DefaultRetryPolicy retryPolicy;

    /** What the session's requests are sent and signed with. */
    void initialize(CommandContext commandContext, HttpClient httpClient, WalletServiceHolder walletServiceHolder,
                    TransportAdapter transport, CommandSettings appIdentity, DefaultRetryPolicy retryPolicy) {
        this.commandContext = commandContext;
        this.httpClient = httpClient;
        this.walletServiceHolder = walletServiceHolder;
        this.transport = transport;
        this.appIdentity = appIdentity;
        this.retryPolicy = retryPolicy;
    }

    /** Sends the changed device description in the current session. */
    void sendDeviceInfo(DeviceInfo deviceInfo, com.google.gson.Gson gson) throws WalletException {
        if (httpClient == null) {
            throw new WalletException("Session manager is not initialized.");
        }
        if (!hasValidSession()) {
            throw new WalletException("No valid CMS-D session.");
        }
        try {
            httpClient.send("/paymentapp/1/0/changeDeviceInfo", MeaHttpMethod.POST,
                    gson.toJson(deviceInfo).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new WalletException("Failed to send device info: " + e.getMessage());
        }
    }

    /** A session handed over by the server, valid for the given time. */
    synchronized void setSession(String url, long validForMillis) {
        sessionUrl = url;
        validUntil = System.currentTimeMillis() + validForMillis;
    }

    synchronized boolean hasValidSession() {
        return sessionUrl != null && System.currentTimeMillis() < validUntil;
    }

    /** Drops the session; the next retryable command asks for a new one first. */
    synchronized void invalidateSession(String url) {
        sessionUrl = null;
        validUntil = 0;
    }
}
