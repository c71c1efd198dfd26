// Stand-in for the wallet SDK's missing internals: turns the payment engine's advice for a transaction into the wallet's advice and what the user must do.
package com.sybetra.mtp;

interface CvmAssessor {
    MeaAdvice assess(TransactionAdvice advice, TransactionInfo transactionInfo, AssessmentOptions options);

    /** What the last assessment asks of the user, or null. */
    AuthenticationRequirement getResult();
}
