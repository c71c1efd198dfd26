/*
 * Declares an empty abstract base class with no fields or methods for subclasses to extend.
 */
package com.sybetra.mtp;

public abstract class AbstractPaymentPayload {
}
