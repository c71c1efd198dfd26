/*
 * Decides the wallet advice for a contactless payment in fixed steps. A locked device without the
 * needed authentication gives UNLOCK_DEVICE, and device CDCVM that is not available gives DECLINE.
 * Otherwise the SDK's PROCEED, TRY_AGAIN or DECLINE is refined by its reasons and the card's CVM
 * model. assess stores the result, and getResult later returns that result's authentication
 * requirement, so assess must run first. The CVM model comes from the policy's contactless
 * provider, and the preferences, device lock and CvmSessionState are read afresh on each call.
 */
package com.sybetra.mtp;

import java.util.List;

/**
 * Combines the payment SDK advice with the card's CVM settings into the final wallet advice.
 */
class TransactionAssessor implements CvmAssessor {

    private static final String TAG = "f7";

    private final CardInfo card;
    private final Authorizer authorizer;
    private final CvmPolicy policy;
    /**
     * Each assess call replaces this, and getResult reads it, giving null before the first call.
     */
    private AdviceHolder lastAssessment;

    public TransactionAssessor(CardInfo cardInfo,
                               Authorizer authorizer,
                               TransactionContext context,
                               CvmPolicy policy) {
        this.card = cardInfo;
        this.authorizer = authorizer;
        this.policy = policy;
    }

    private static boolean isAllowPaymentsWhenLocked() {
        return PreferenceStore.getInstance().getBoolean("ALLOW_PAYMENTS_WHEN_LOCKED");
    }

    private boolean isUserVerified() {
        return CvmChecker.isCdCvmAvailable(card.getContext(), card, card.getCdCvmType(), null);
    }

    @Override
    public MeaAdvice assess(TransactionAdvice advice,
                            TransactionInfo transactionInfo,
                            AssessmentOptions options) {
        lastAssessment = assessTransaction(advice, transactionInfo);

        return lastAssessment.getAdvice();
    }

    private AdviceHolder assessTransaction(TransactionAdvice advice, TransactionInfo transactionInfo) {
        MeaAdvice mpAdvice = advice.getAdvice();
        List<MeaReason> reasons = advice.getReasons();
        AdviceHolder adviceHolder;
        AuthenticationRequirement authRequirement;

        if (mpAdvice == null) {
            SdkLogger.logWithErrorCode(TAG, 501, "MP SDK advice is null", new Object[0]);
            // Without SDK advice the result is DECLINE with no details.
            return new AdviceHolder(MeaAdvice.DECLINE);
        }

        CdCvmType cdCvmType = card.getCdCvmType();
        CardCvmModel cvmModel = resolveCvmModel(policy.getCvmModelProvider(PaymentContext.CONTACTLESS));
        boolean allowPaymentsWhenLocked = isAllowPaymentsWhenLocked();
        boolean isDeviceLockSet = DeviceUtils.isDeviceLocked(card.getContext());
        // This is true only when the ALLOW_PAYMENTS_WHEN_LOCKED preference is on and needsCvm
        // holds, so with the preference on a MOBILE_PIN_CARD card gives true, while with it off
        // any card gives false.
        boolean isAuthenticated = allowPaymentsWhenLocked && needsCvm(transactionInfo, cdCvmType);
        boolean authenticatedWhenLocked = AuthenticationState.wasAuthenticatedWhenLocked();

        // A locked device gets past this check only if that value or the stored
        // authenticated-when-locked flag is true. CARD_LIKE cards are then declined, and other
        // models get TRY_AGAIN, both with UNLOCK_DEVICE.
        if (isDeviceLockSet && !isAuthenticated && !authenticatedWhenLocked) {
            if (cvmModel == CardCvmModel.CARD_LIKE) {
                return new AdviceHolder(MeaAdvice.DECLINE).setDetails(AuthenticationRequirement.UNLOCK_DEVICE);
            } else {
                return new AdviceHolder(MeaAdvice.TRY_AGAIN).setDetails(AuthenticationRequirement.UNLOCK_DEVICE);
            }
        }

        // This runs before the SDK advice is examined, so a card using device CDCVM that is not
        // available is declined even when the SDK said PROCEED.
        if (card.isDeviceCdCvmUsed() && !isUserVerified()) {
            adviceHolder = new AdviceHolder(MeaAdvice.DECLINE);

            // FINGERPRINT_NOT_SET is used only when neither a fingerprint nor device unlock is
            // set, and if either is set the detail is DEVICE_UNLOCK_NOT_ENABLED.
            if (!card.isFingerprintSet() && !card.isDeviceUnlockSet()) {
                adviceHolder.setDetails(AuthenticationRequirement.FINGERPRINT_NOT_SET);
            } else {
                adviceHolder.setDetails(AuthenticationRequirement.DEVICE_UNLOCK_NOT_ENABLED);
            }

            return adviceHolder;
        }

        switch (mpAdvice) {
            case PROCEED:
                // A true result means authentication is still needed, so PROCEED becomes TRY_AGAIN
                // with AUTHENTICATE, while false lets it through as PROCEED.
                if (isCvmAcceptable(cvmModel, transactionInfo)) {
                    adviceHolder = new AdviceHolder(MeaAdvice.TRY_AGAIN).setDetails(AuthenticationRequirement.AUTHENTICATE);
                } else {
                    adviceHolder = new AdviceHolder(MeaAdvice.PROCEED);
                }
                break;

            case TRY_AGAIN:
                adviceHolder = new AdviceHolder(MeaAdvice.TRY_AGAIN);

                // MISSING_CONSENT is checked first, so it wins over any CDCVM reason in the same
                // list, and a TRY_AGAIN with none of these reasons keeps no details.
                if (reasons.contains(MeaReason.MISSING_CONSENT)) {
                    authRequirement = AuthenticationRequirement.CONSENT_FAILED;
                    adviceHolder.setDetails(authRequirement);

                } else if (reasons.contains(MeaReason.MISSING_CDCVM)
                        || reasons.contains(MeaReason.INSUFFICIENT_CDCVM)
                        || reasons.contains(MeaReason.CREDENTIALS_NOT_ACCESSIBLE_WITHOUT_CDCVM)) {
                    // Exempt cards, which are CARD_LIKE or FLEXIBLE_CDCVM at LOW_VALUE, get the
                    // same check as PROCEED, so they can proceed without CDCVM.
                    if (isCdcvmExempt(transactionInfo)) {
                        if (isCvmAcceptable(cvmModel, transactionInfo)) {
                            adviceHolder = new AdviceHolder(MeaAdvice.TRY_AGAIN).setDetails(AuthenticationRequirement.AUTHENTICATE);
                        } else {
                            adviceHolder = new AdviceHolder(MeaAdvice.PROCEED);
                        }
                    } else {
                        // KEY_INVALIDATED is used only for device CDCVM cards whose unlock key is
                        // invalid, and all other cards are asked to AUTHENTICATE.
                        if (card.isDeviceCdCvmUsed() && KeystoreHelper.isDeviceUnlockKeyInvalid()) {
                            authRequirement = AuthenticationRequirement.KEY_INVALIDATED;
                        } else {
                            authRequirement = AuthenticationRequirement.AUTHENTICATE;
                        }

                        adviceHolder.setDetails(authRequirement);
                    }
                }
                break;

            case DECLINE:
                adviceHolder = new AdviceHolder(MeaAdvice.DECLINE);

                // The reasons are tested in this order and the first match sets the detail, so a
                // DECLINE matching none of them has no details.
                if (reasons.contains(MeaReason.CONTEXT_NOT_MATCHING)) {
                    authRequirement = AuthenticationRequirement.CONTEXT_NOT_MATCHING;
                    adviceHolder.setDetails(authRequirement);
                } else if (reasons.contains(MeaReason.TRANSACTION_CONDITIONS_NOT_ALLOWED)) {
                    authRequirement = AuthenticationRequirement.TRANSACTION_CONDITIONS_NOT_ALLOWED;
                    adviceHolder.setDetails(authRequirement);
                } else if (reasons.contains(MeaReason.UNSUPPORTED_TRANSIT)) {
                    authRequirement = AuthenticationRequirement.UNSUPPORTED_TRANSIT;
                    adviceHolder.setDetails(authRequirement);
                } else if (reasons.contains(MeaReason.INSUFFICIENT_POI_AUTHENTICATION)) {
                    authRequirement = AuthenticationRequirement.INSUFFICIENT_POI_AUTHENTICATION;
                    adviceHolder.setDetails(authRequirement);
                } else if (reasons.contains(MeaReason.CREDENTIALS_NOT_AVAILABLE)) {
                    authRequirement = AuthenticationRequirement.REFRESH_CREDENTIALS;
                    adviceHolder.setDetails(authRequirement);
                }
                break;

            // Any other SDK advice value becomes DECLINE.
            default:
                adviceHolder = new  AdviceHolder(MeaAdvice.DECLINE);
        }

        return adviceHolder;
    }

    /**
     * Returns true when CDCVM is required but not yet satisfied, and false whenever CvmRules says
     * CDCVM is not required. For a transaction-scoped CVM the authorizer decides; otherwise the
     * result is true while the CVM session is not authenticated.
     */
    private boolean isCvmAcceptable(CardCvmModel cvmModel, TransactionInfo transactionInfo) {
        if (CvmRules.isCdCvmRequired(cvmModel, transactionInfo)) {
            if (CvmRules.isTransactionScoped(transactionInfo)) {
                return authorizer.isAuthenticationRequired(transactionInfo);
            } else {
                return !CvmSessionState.isAuthenticated();
            }
        } else {
            return false;
        }
    }

    @Override
    public AuthenticationRequirement getResult() {
        // Calling this before any assess logs error 501 and returns null.
        if (lastAssessment == null) {
            SdkLogger.logWithErrorCode(TAG, 501, "SybeTra final assessment is null", new Object[0]);

            return null;
        }

        return lastAssessment.getDetails();
    }

    private boolean isCdcvmExempt(TransactionInfo transactionInfo) {
        if (transactionInfo == null) {
            return false;
        }

        // The card's own CVM model is used here, not the model resolved from the policy in
        // assessTransaction, so the two may differ.
        switch (card.getCardCvmModel()) {
            case CARD_LIKE:
                return true;
            case FLEXIBLE_CDCVM:
                if (transactionInfo.getTransactionRange() == MeaTransactionRange.LOW_VALUE) {
                    return true;
                }
                // FLEXIBLE_CDCVM above LOW_VALUE and every other model fall through to false.
                break;
        }

        return false;
    }

    private boolean needsCvm(TransactionInfo transactionInfo, CdCvmType cdCvmType) {
        // Exempt cards and MOBILE_PIN_CARD cards give true, and every other case gives false.
        if (isCdcvmExempt(transactionInfo)) {
            return true;
        } else if (CdCvmType.MOBILE_PIN_CARD == cdCvmType) {
            return true;
        }
        return false;
    }

    /**
     * A null provider and an UNKNOWN model both fall back to CDCVM_ALWAYS.
     */
    private static CardCvmModel resolveCvmModel(CvmModelProvider provider) {
        if (provider != null) {
            CardCvmModel cvmModel = provider.getCvmModel(PaymentContext.CONTACTLESS);

            if (cvmModel != CardCvmModel.UNKNOWN) {
                return cvmModel;
            }
        }
        return CardCvmModel.CDCVM_ALWAYS;
    }
}
