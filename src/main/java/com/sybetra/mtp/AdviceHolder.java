/*
 * Pairs a fixed MeaAdvice with an optional AuthenticationRequirement that can be set later;
 * setDetails returns the holder itself, so it can be chained straight after construction.
 */
package com.sybetra.mtp;

class AdviceHolder
{
    private final MeaAdvice advice;
    private AuthenticationRequirement details;

    public AdviceHolder(MeaAdvice advice)
    {
        this.advice = advice;
    }

    public AdviceHolder setDetails(AuthenticationRequirement details)
    {
        this.details = details;
        return this;
    }

    public AuthenticationRequirement getDetails()
    {
        return details;
    }

    public MeaAdvice getAdvice()
    {
        return advice;
    }

    @Override
    public String toString()
    {
        return "";
    }
}
