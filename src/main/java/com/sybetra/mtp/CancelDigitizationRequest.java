/*
 * Sends a POST to the cancel-digitization endpoint for a list of token references and reports the
 * outcome to an optional listener. The constructor builds the request body with fixed causedBy and
 * reasonCode values, buildResult parses the reply, and handleResponse turns the result into
 * onSuccess or onFailure.
 */
package com.sybetra.mtp;

import com.google.gson.Gson;

import java.util.List;

class CancelDigitizationRequest extends WspRequest<BaseResponse> {

    private MeaListener listener;

    public CancelDigitizationRequest(List<String> tokenUniqueReferences, LocalDataStore localStorage, ConnectionConfig connectionConfig, Gson gson, MeaListener meaListener) throws StorageException {
        super(localStorage, connectionConfig, gson, new TokenReferenceRequestBody(tokenUniqueReferences,
                "CARDHOLDER",
                "OTHER"));
        this.listener = meaListener;
    }

    /**
     * The HTTP status code is not consulted; success or error is decided from the parsed body
     * alone.
     */
    @Override
    public ApiResponse<BaseResponse, MeaError> buildResult(String httpResponse, String httpResponseCode) {
        return new ApiResponse<BaseResponse, MeaError>().parse(httpResponse);
    }

    @Override
    public ApiEndpoint getEndpoint() {
        return ApiEndpoints.CANCEL_DIGITIZATION;
    }

    @Override
    public MeaHttpMethod getHttpMethod() {
        return MeaHttpMethod.POST;
    }

    /**
     * With no listener the response is dropped. A null response becomes error 501, a response
     * carrying an error is forwarded as is, and anything else counts as success.
     */
    @Override
    public void handleResponse(ApiResponse<BaseResponse, MeaError> response) {
        MeaCoreListener meaListener = listener;

        if (meaListener == null) {
            return;
        }

        if (response == null) {
            listener.onFailure(new ApiError(501, "Cancel digitization remote request failed."));
        } else if (response.hasError()) {
            listener.onFailure(response.getError());
        } else {
            listener.onSuccess();
        }
    }
}
