// Stand-in for the wallet SDK's missing internals: a PIN task: runs the caller's PIN work with the wallet's cardholder verification off the main thread and tells the caller on the main thread.
package com.sybetra.mtp;

class TaskPin {
    /** The PIN work, and what the caller is told when it ends. */
    interface Callback {
        void run(Authorizer authorizer) throws MeaCheckedException, MeaCryptoException;

        void onSuccess();

        void onFailure(MeaError error);
    }

    private final WalletManager components;
    private final Callback callback;

    TaskPin(WalletManager components, Callback callback) {
        this.components = components;
        this.callback = callback;
    }

    void execute() {
        new AsyncExecutor<Result<Void>>().execute(new BackgroundTask<Result<Void>>() {
            @Override
            Result<Void> compute() {
                try {
                    callback.run(components.getCardStore());
                    return new Result<>();
                } catch (MeaCheckedException e) {
                    return new Result<Void>().withError(e.getMeaError());
                } catch (MeaCryptoException e) {
                    return new Result<Void>().withError(ErrorMapper.toMeaError(e));
                }
            }

            @Override
            void onComplete(Result<Void> result) {
                if (result.hasError()) {
                    callback.onFailure(result.getError());
                } else {
                    callback.onSuccess();
                }
            }
        });
    }
}
