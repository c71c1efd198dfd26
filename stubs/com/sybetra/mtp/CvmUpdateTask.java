// Stand-in for the wallet SDK's missing internals: the wallet server call that updates the registered device's info and CVM method (sending the device keys when none are stored), with the registration body.
package com.sybetra.mtp;

import com.google.gson.Gson;

class CvmUpdateTask extends WspRequest<BaseResponse> {

    private final MeaListener listener;

    CvmUpdateTask(LocalDataStore localStorage, ConnectionConfig connectionConfig, Gson gson, CardAuthParams deviceInfo,
                  CdCvmType cvmMethod, String pushToken, String consumerLanguage, MeaListener listener) throws StorageException {
        super(localStorage, connectionConfig, gson,
                new DeviceRegistrationRequest(pushToken, deviceInfo, cvmMethod, consumerLanguage, gson, localStorage, connectionConfig));
        this.listener = listener;
    }

    @Override
    public ApiResponse<BaseResponse, MeaError> buildResult(String requestId, String responseJson) {
        return new ApiResponse<BaseResponse, MeaError>().parse(responseJson).setRequestId(requestId);
    }

    @Override
    public ApiEndpoint getEndpoint() {
        return ApiEndpoints.CVM_UPDATE;
    }

    @Override
    public MeaHttpMethod getHttpMethod() {
        return MeaHttpMethod.POST;
    }

    @Override
    public void handleResponse(ApiResponse<BaseResponse, MeaError> response) {
        if (response.hasError()) {
            CallbackNotifier.notifyFailure(listener, response.getError());
        } else if (listener != null) {
            listener.onSuccess();
        }
    }
}
