/*
 * Manages transaction amount limits kept in LocalDataStore: a limit per currency, plus an optional
 * default for currencies without their own. Reads and the limit check run on the caller's thread.
 * Every change runs as a BackgroundTask on a new AsyncExecutor and reports back through
 * CallbackNotifier, with a StorageException mapped to an error in the Result.
 */
package com.sybetra.mtp;

import java.util.Currency;
import java.util.List;

class TransactionLimitManager implements TransactionContext {

    private LocalDataStore localStorage;

    public TransactionLimitManager(LocalDataStore localStorage) {
        this.localStorage = localStorage;
    }

    /**
     * Static accessor that the anonymous background tasks use to reach the store.
     */
    public static LocalDataStore getLocalStorage(TransactionLimitManager transactionLimitManager) {
        return transactionLimitManager.localStorage;
    }

    public List<MeaTransactionLimit> getTransactionLimits() {
        return localStorage.getTransactionLimits();
    }

    /**
     * An unknown currency code yields a null currency, and the payment is then treated as over the
     * limit. The amount is cast to int before the comparison.
     */
    public boolean isWithinLimit(RemotePaymentData paymentData) {
        Currency currency = CurrencyUtils.getCurrency(paymentData.getCurrencyCode());
        int amount = (int) paymentData.getTransactionAmount();

        return currency != null && isAmountWithinLimit(currency, amount);
    }

    /**
     * A currency's own limit takes precedence over the default, and both comparisons are
     * inclusive: with a max of 5000, an amount of 5000 passes and 5001 fails. With neither a
     * currency limit nor a default stored, every amount passes.
     */
    private boolean isAmountWithinLimit(Currency currency, int amount) {
        String cardCurrencyCode = currency.getCurrencyCode();
        MeaTransactionLimit transactionLimit = localStorage.getTransactionLimit(currency);

        if (transactionLimit != null) {
            return amount <= transactionLimit.getMaxAmount();
        } else {
            Integer storedDefaultLimit = localStorage.getDefaultLimit();
            return storedDefaultLimit == null || amount <= storedDefaultLimit.intValue();
        }
    }

    /**
     * Stores one currency limit off the calling thread. The listener hears the outcome only from
     * onComplete, so the change may not be visible when this method returns.
     */
    public void setTransactionLimit(final MeaTransactionLimit transactionLimit, final MeaListener listener) {
        new AsyncExecutor<Result>().execute(new BackgroundTask<Result>() {

            @Override
            public Result compute() {
                try {
                    getLocalStorage(TransactionLimitManager.this).setTransactionLimit(transactionLimit);
                    return new Result<>();
                } catch (StorageException e) {
                    return new Result<>().withError(ErrorMapper.toMeaError(e));
                }
            }

            @Override
            public void onComplete(Result result) {
                new CallbackNotifier().notifyResult(result, listener);
            }
        });
    }

    /**
     * Same pattern as setTransactionLimit, storing the whole list in one storage call.
     */
    public void setTransactionLimits(final List<MeaTransactionLimit> transactionLimits, final MeaListener listener) {
        new AsyncExecutor<Result>().execute(new BackgroundTask<Result>() {

            @Override
            public Result compute() {
                try {
                    getLocalStorage(TransactionLimitManager.this).setTransactionLimits(transactionLimits);
                    return new Result<>();
                } catch (StorageException e) {
                    return new Result<>().withError(ErrorMapper.toMeaError(e));
                }
            }

            @Override
            public void onComplete(Result result) {
                new CallbackNotifier().notifyResult(result, listener);
            }
        });
    }

    public MeaTransactionLimit getTransactionLimit(Currency currency) {
        return localStorage.getTransactionLimit(currency);
    }

    /**
     * After removal, that currency falls back to the default limit in isWithinLimit.
     */
    public void removeTransactionLimit(final Currency currency, final MeaListener listener) {
        new AsyncExecutor<Result>().execute(new BackgroundTask<Result>() {

            @Override
            public Result compute() {
                try {
                    getLocalStorage(TransactionLimitManager.this).removeTransactionLimit(currency);
                    return new Result<>();
                } catch (StorageException e) {
                    return new Result<>().withError(ErrorMapper.toMeaError(e));
                }
            }

            @Override
            public void onComplete(Result result) {
                new CallbackNotifier().notifyResult(result, listener);
            }
        });
    }

    /**
     * Negative values are rejected before any task starts, with error 505 sent straight to the
     * listener. Zero is allowed; for a currency without its own limit, only amounts of zero or
     * less then pass.
     */
    public void setDefaultLimit(final int limit, final MeaListener listener) {
        if (limit < 0) {
            CallbackNotifier.notifyFailure(listener, new ApiError(505, "Negative 'TransactionLimit' value!"));
            return;
        }

        new AsyncExecutor<Result>().execute(new BackgroundTask<Result>() {

            @Override
            public Result compute() {
                try {
                    getLocalStorage(TransactionLimitManager.this).setDefaultLimit(Integer.valueOf(limit));
                    return new Result<>();
                } catch (StorageException e) {
                    return new Result<>().withError(ErrorMapper.toMeaError(e));
                }
            }

            @Override
            public void onComplete(Result result) {
                new CallbackNotifier().notifyResult(result, listener);
            }
        });
    }

    public Integer getDefaultLimit() {
        return localStorage.getDefaultLimit();
    }

    /**
     * Stores null as the default, after which currencies without their own limit accept any
     * amount.
     */
    public void resetDefaultLimit(final MeaListener listener) {
        new AsyncExecutor<Result>().execute(new BackgroundTask<Result>() {

            @Override
            public Result compute() {
                try {
                    getLocalStorage(TransactionLimitManager.this).setDefaultLimit((Integer) null);
                    return new Result<>();
                } catch (StorageException e) {
                    return new Result<>().withError(ErrorMapper.toMeaError(e));
                }
            }

            @Override
            public void onComplete(Result result) {
                new CallbackNotifier().notifyResult(result, listener);
            }
        });
    }

    /**
     * Clearing is left to the store's clearTransactionLimits, and its failures reach the listener
     * as errors.
     */
    public void clearLimits(final MeaListener listener) {
        new AsyncExecutor<Result>().execute(new BackgroundTask<Result>() {
            @Override
            public Result compute() {
                try {
                    getLocalStorage(TransactionLimitManager.this).clearTransactionLimits();
                    return new Result<>();
                } catch (StorageException e) {
                    return new Result<>().withError(ErrorMapper.toMeaError(e));
                }
            }

            @Override
            public void onComplete(Result result) {
                new CallbackNotifier().notifyResult(result, listener);
            }
        });
    }
}
