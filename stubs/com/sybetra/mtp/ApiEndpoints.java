// Stand-in for the wallet SDK's missing internals: the wallet server's endpoints.
package com.sybetra.mtp;

enum ApiEndpoints implements ApiEndpoint {
    ASSET_ID("asset"),
    CANCEL_DIGITIZATION("digitization/cancel"),
    CARD_CREDENTIALS("card/credentials"),
    CARD_DATA("card/data"),
    DEVICE_REGISTRATION("device/register"),
    PROVISION("card/provision"),
    INITIALIZE_DIGITIZATION("digitization/initialize"),
    COMPLETE_DIGITIZATION("digitization/complete"),
    ADDITIONAL_AUTHENTICATION("authentication/start"),
    COMPLETE_AUTHENTICATION("authentication/complete"),
    CVM_UPDATE("device/cvm"),
    TRANSACTION_HISTORY("card/transactions");

    private final String url;

    ApiEndpoints(String url) {
        this.url = url;
    }

    String getUrl() {
        return url;
    }

    @Override
    public String getValue() {
        return url;
    }
}
