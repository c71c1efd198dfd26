// Stand-in for the wallet SDK's missing internals: the wallet server call that starts a digitization from the card secret and push token, answering with the eligibility receipt.
package com.sybetra.mtp;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

class InitializeTask extends WspRequest<InitializeTask.Result> {

    private final Gson gson;
    private final MeaInitializeDigitizationListener listener;

    InitializeTask(LocalDataStore localStorage, ConnectionConfig connectionConfig, Gson gson,
                   MeaInitializeDigitizationParameters parameters, MeaInitializeDigitizationListener listener) throws StorageException {
        super(localStorage, connectionConfig, gson, new Body(parameters.getPushToken(), parameters.getCardSecret()));
        this.gson = gson;
        this.listener = listener;
    }

    @Override
    public ApiResponse<Result, MeaError> buildResult(String requestId, String responseJson) {
        ApiResponse<Result, MeaError> response = new ApiResponse<Result, MeaError>().setRequestId(requestId);
        Result result = gson.fromJson(responseJson, Result.class);
        if (result == null || result.eligibilityReceipt == null) {
            return response.setError(new ApiError(507, "Eligibility receipt is missing."));
        }
        return response.setResult(result);
    }

    @Override
    public ApiEndpoint getEndpoint() {
        return ApiEndpoints.INITIALIZE_DIGITIZATION;
    }

    @Override
    public MeaHttpMethod getHttpMethod() {
        return MeaHttpMethod.POST;
    }

    @Override
    public void handleResponse(ApiResponse<Result, MeaError> response) {
        if (response.hasError()) {
            CallbackNotifier.notifyFailure(listener, response.getError());
            return;
        }
        Result result = response.getResult();
        listener.onSuccess(new MeaEligibilityReceipt(result.eligibilityReceipt), result.provisioningToken,
                result.activationCodeNotReceived);
    }

    static class Body extends BaseRequest {
        @SerializedName("pushToken")
        private final String pushToken;

        @SerializedName("cardSecret")
        private final String cardSecret;

        Body(String pushToken, String cardSecret) {
            super(ApiEndpoints.INITIALIZE_DIGITIZATION.getUrl());
            this.pushToken = pushToken;
            this.cardSecret = cardSecret;
        }
    }

    static class Result extends BaseResponse {
        @SerializedName("eligibilityReceipt")
        String eligibilityReceipt;

        @SerializedName("provisioningToken")
        String provisioningToken;

        @SerializedName("activationCodeNotReceived")
        boolean activationCodeNotReceived;
    }
}
