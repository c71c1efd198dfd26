// Stand-in for the wallet SDK's missing internals: the wallet server call that fetches a card's transaction history.
package com.sybetra.mtp;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

class TransactionHistoryTask extends WspRequest<TransactionHistoryTask.Result> {

    private final Gson gson;
    private final MeaGetCardTransactionHistoryListener listener;

    TransactionHistoryTask(LocalDataStore localStorage, ConnectionConfig connectionConfig, Gson gson, String sessionId,
                           MeaGetCardTransactionHistoryListener listener) throws StorageException {
        super(localStorage, connectionConfig, gson, new Body(sessionId));
        this.gson = gson;
        this.listener = listener;
    }

    @Override
    public ApiResponse<Result, MeaError> buildResult(String requestId, String responseJson) {
        ApiResponse<Result, MeaError> response = new ApiResponse<Result, MeaError>().setRequestId(requestId);
        Result result = gson.fromJson(responseJson, Result.class);
        if (result == null || result.transactions == null) {
            return response.setError(new ApiError(507, "Transactions are missing."));
        }
        return response.setResult(result);
    }

    @Override
    public ApiEndpoint getEndpoint() {
        return ApiEndpoints.TRANSACTION_HISTORY;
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
        listener.onSuccess(response.getResult().transactions);
    }

    static class Body extends BaseRequest {
        @SerializedName("sessionId")
        private final String sessionId;

        Body(String sessionId) {
            super(ApiEndpoints.TRANSACTION_HISTORY.getUrl());
            this.sessionId = sessionId;
        }
    }

    static class Result extends BaseResponse {
        @SerializedName("transactions")
        List<MeaTransactionMessage> transactions;
    }
}
