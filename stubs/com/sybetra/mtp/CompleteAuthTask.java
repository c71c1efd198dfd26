// Stand-in for the wallet SDK's missing internals: the wallet server call that completes a card's additional authentication with the token; the card then leaves the additional-authentication path and is queued for replenishment.
package com.sybetra.mtp;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

class CompleteAuthTask extends WspRequest<BaseResponse> {

    private final CardReplenishmentQueue replenishmentQueue;
    private final String cardId;
    private final MeaCompleteAuthenticationListener listener;

    CompleteAuthTask(LocalDataStore localStorage, ConnectionConfig connectionConfig, Gson gson,
                     CardReplenishmentQueue replenishmentQueue, String cardId, String sessionId, String token,
                     MeaCompleteAuthenticationListener listener) throws StorageException {
        super(localStorage, connectionConfig, gson, new Body(cardId, sessionId, token));
        this.replenishmentQueue = replenishmentQueue;
        this.cardId = cardId;
        this.listener = listener;
    }

    @Override
    public ApiResponse<BaseResponse, MeaError> buildResult(String requestId, String responseJson) {
        return new ApiResponse<BaseResponse, MeaError>().parse(responseJson).setRequestId(requestId);
    }

    @Override
    public ApiEndpoint getEndpoint() {
        return ApiEndpoints.COMPLETE_AUTHENTICATION;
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
            context.setYellowPathState(cardId, MeaCardYellowPathState.NONE);
        } catch (InvalidInputException | StorageException e) {
            CallbackNotifier.notifyFailure(listener, ErrorMapper.toMeaError(e));
            return;
        }
        replenishmentQueue.queueCardsForReplenish(cardId);
        listener.onSuccess(MeaTokenPlatform.findCard(cardId));
    }

    static class Body extends BaseRequest {
        @SerializedName("cardId")
        private final String cardId;

        @SerializedName("sessionId")
        private final String sessionId;

        @SerializedName("token")
        private final String token;

        Body(String cardId, String sessionId, String token) {
            super(ApiEndpoints.COMPLETE_AUTHENTICATION.getUrl());
            this.cardId = cardId;
            this.sessionId = sessionId;
            this.token = token;
        }
    }
}
