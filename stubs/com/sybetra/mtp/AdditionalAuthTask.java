// Stand-in for the wallet SDK's missing internals: the wallet server call that starts the additional authentication of a card with the cardholder's authentication code; the card then waits for completeAuthentication.
package com.sybetra.mtp;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

class AdditionalAuthTask extends WspRequest<BaseResponse> {

    private final String cardId;
    private final MeaListener listener;

    AdditionalAuthTask(LocalDataStore localStorage, ConnectionConfig connectionConfig, Gson gson,
                       String cardId, String sessionId, String authenticationCode, MeaListener listener) throws StorageException {
        super(localStorage, connectionConfig, gson, new Body(cardId, sessionId, authenticationCode));
        this.cardId = cardId;
        this.listener = listener;
    }

    @Override
    public ApiResponse<BaseResponse, MeaError> buildResult(String requestId, String responseJson) {
        return new ApiResponse<BaseResponse, MeaError>().parse(responseJson).setRequestId(requestId);
    }

    @Override
    public ApiEndpoint getEndpoint() {
        return ApiEndpoints.ADDITIONAL_AUTHENTICATION;
    }

    @Override
    public MeaHttpMethod getHttpMethod() {
        return MeaHttpMethod.POST;
    }

    @Override
    public void handleResponse(ApiResponse<BaseResponse, MeaError> response) {
        if (response.hasError()) {
            CallbackNotifier.notifyFailure(listener, response.getError());
            return;
        }
        try {
            context.setYellowPathState(cardId, MeaCardYellowPathState.AUTHENTICATION_INITIALIZED);
        } catch (InvalidInputException | StorageException e) {
            CallbackNotifier.notifyFailure(listener, ErrorMapper.toMeaError(e));
            return;
        }
        listener.onSuccess();
    }

    static class Body extends BaseRequest {
        @SerializedName("cardId")
        private final String cardId;

        @SerializedName("sessionId")
        private final String sessionId;

        @SerializedName("authenticationCode")
        private final String authenticationCode;

        Body(String cardId, String sessionId, String authenticationCode) {
            super(ApiEndpoints.ADDITIONAL_AUTHENTICATION.getUrl());
            this.cardId = cardId;
            this.sessionId = sessionId;
            this.authenticationCode = authenticationCode;
        }
    }
}
