// Stand-in for the wallet SDK's missing internals: the wallet server call that registers the device (its keys, push token, device info and CVM) and stores the mobile key sets it answers with.
package com.sybetra.mtp;

import com.google.gson.Gson;

class RegisterTask extends WspRequest<MobileKeySetData> {

    private final DigitizationFacade facade;
    private final Gson gson;
    private final MeaListener listener;

    RegisterTask(DigitizationFacade facade, LocalDataStore localStorage, ConnectionConfig connectionConfig, Gson gson,
                 CardAuthParams deviceInfo, CdCvmType cvmMethod, String pushToken, String consumerLanguage,
                 MeaListener listener) throws StorageException {
        super(localStorage, connectionConfig, gson,
                new DeviceRegistrationRequest(pushToken, deviceInfo, cvmMethod, consumerLanguage, gson, localStorage, connectionConfig));
        this.facade = facade;
        this.gson = gson;
        this.listener = listener;
    }

    /** An answer that lacks the key sets is error 507. */
    @Override
    public ApiResponse<MobileKeySetData, MeaError> buildResult(String requestId, String responseJson) {
        ApiResponse<MobileKeySetData, MeaError> response = new ApiResponse<MobileKeySetData, MeaError>().setRequestId(requestId);
        MobileKeySetData keys = gson.fromJson(responseJson, MobileKeySetData.class);
        try {
            if (keys == null) {
                throw new ValidationException("Mobile key set response is empty.");
            }
            keys.validate();
        } catch (ValidationException e) {
            return response.setError(new ApiError(507, e.getMessage()));
        }
        return response.setResult(keys);
    }

    @Override
    public ApiEndpoint getEndpoint() {
        return ApiEndpoints.DEVICE_REGISTRATION;
    }

    @Override
    public MeaHttpMethod getHttpMethod() {
        return MeaHttpMethod.POST;
    }

    /** The register lock is released whatever the outcome; the key sets are stored before success is told. */
    @Override
    public void handleResponse(ApiResponse<MobileKeySetData, MeaError> response) {
        facade.releaseRegisterLock();
        if (response.hasError()) {
            CallbackNotifier.notifyFailure(listener, response.getError());
            return;
        }
        MobileKeySetData keys = response.getResult();
        try {
            context.setMobileKeys(new MobileKeyset(keys.getMobileKeySet(), keys.getWalletKeySet(),
                    ((DeviceRegistrationRequest) getConfig()).getSession()));
        } catch (InvalidInputException | StorageException e) {
            CallbackNotifier.notifyFailure(listener, ErrorMapper.toMeaError(e));
            return;
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
