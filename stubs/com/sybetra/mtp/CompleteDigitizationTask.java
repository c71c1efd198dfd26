// Stand-in for the wallet SDK's missing internals: the wallet server call that completes a digitization; the server's decision says whether the card needs additional authentication.
package com.sybetra.mtp;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

class CompleteDigitizationTask extends WspRequest<CompleteDigitizationTask.Result> {

    private final Gson gson;
    private final String cardId;
    private final MeaCompleteDigitizationListener listener;

    CompleteDigitizationTask(LocalDataStore localStorage, ConnectionConfig connectionConfig, Gson gson,
                             String digitizationId, String cardId, String digitizedCardId, String secondFactor,
                             String requestPayload, MeaCompleteDigitizationListener listener) throws StorageException {
        super(localStorage, connectionConfig, gson,
                new Body(digitizationId, cardId, digitizedCardId, secondFactor, requestPayload));
        this.gson = gson;
        this.cardId = cardId;
        this.listener = listener;
    }

    @Override
    public ApiResponse<Result, MeaError> buildResult(String requestId, String responseJson) {
        ApiResponse<Result, MeaError> response = new ApiResponse<Result, MeaError>().setRequestId(requestId);
        Result result = gson.fromJson(responseJson, Result.class);
        if (result == null || result.decision == null) {
            return response.setError(new ApiError(507, "Digitization decision is missing."));
        }
        return response.setResult(result);
    }

    @Override
    public ApiEndpoint getEndpoint() {
        return ApiEndpoints.COMPLETE_DIGITIZATION;
    }

    @Override
    public MeaHttpMethod getHttpMethod() {
        return MeaHttpMethod.POST;
    }

    /** A card that needs additional authentication is marked so in the store before the listener hears of it. */
    @Override
    public void handleResponse(ApiResponse<Result, MeaError> response) {
        if (response.hasError()) {
            CallbackNotifier.notifyFailure(listener, response.getError());
            return;
        }
        MeaCard card = MeaTokenPlatform.findCard(cardId);
        if (response.getResult().decision != MeaDigitizationDecision.REQUIRE_ADDITIONAL_AUTHENTICATION) {
            listener.onSuccess(card);
            return;
        }
        try {
            context.setYellowPathState(cardId, MeaCardYellowPathState.REQUIRE_ADDITIONAL_AUTHENTICATION);
        } catch (InvalidInputException | StorageException e) {
            CallbackNotifier.notifyFailure(listener, ErrorMapper.toMeaError(e));
            return;
        }
        listener.onRequireAdditionalAuthentication(card);
    }

    static class Body extends BaseRequest {
        @SerializedName("digitizationId")
        private final String digitizationId;

        @SerializedName("cardId")
        private final String cardId;

        @SerializedName("digitizedCardId")
        private final String digitizedCardId;

        @SerializedName("secondFactor")
        private final String secondFactor;

        @SerializedName("requestPayload")
        private final String requestPayload;

        Body(String digitizationId, String cardId, String digitizedCardId, String secondFactor, String requestPayload) {
            super(ApiEndpoints.COMPLETE_DIGITIZATION.getUrl());
            this.digitizationId = digitizationId;
            this.cardId = cardId;
            this.digitizedCardId = digitizedCardId;
            this.secondFactor = secondFactor;
            this.requestPayload = requestPayload;
        }
    }

    static class Result extends BaseResponse {
        @SerializedName("decision")
        MeaDigitizationDecision decision;
    }
}
