// Stand-in for the wallet SDK's missing internals: the wallet server call that fetches an asset (the issuer's images and texts for a card) by its id.
package com.sybetra.mtp;

import com.google.gson.Gson;

class GetAssetTask extends WspRequest<MediaContentsResponse> {

    private final Gson gson;
    private final MeaGetAssetListener listener;

    GetAssetTask(LocalDataStore localStorage, ConnectionConfig connectionConfig, Gson gson, String assetId,
                 MeaGetAssetListener listener) throws StorageException {
        super(localStorage, connectionConfig, gson, new AssetIdRequest(assetId));
        this.gson = gson;
        this.listener = listener;
    }

    /** An answer without media contents is error 507. */
    @Override
    public ApiResponse<MediaContentsResponse, MeaError> buildResult(String requestId, String responseJson) {
        ApiResponse<MediaContentsResponse, MeaError> response = new ApiResponse<MediaContentsResponse, MeaError>().setRequestId(requestId);
        MediaContentsResponse asset = gson.fromJson(responseJson, MediaContentsResponse.class);
        try {
            if (asset == null) {
                throw new ValidationException("Asset response is empty.");
            }
            asset.validate();
        } catch (ValidationException e) {
            return response.setError(new ApiError(507, e.getMessage()));
        }
        return response.setResult(asset);
    }

    @Override
    public ApiEndpoint getEndpoint() {
        return ApiEndpoints.ASSET_ID;
    }

    @Override
    public MeaHttpMethod getHttpMethod() {
        return MeaHttpMethod.POST;
    }

    @Override
    public void handleResponse(ApiResponse<MediaContentsResponse, MeaError> response) {
        if (response.hasError()) {
            CallbackNotifier.notifyFailure(listener, response.getError());
            return;
        }
        listener.onSuccess(response.getResult().getMediaContents());
    }
}
