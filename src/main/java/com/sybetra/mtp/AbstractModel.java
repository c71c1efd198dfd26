/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.sybetra.mtp;

public abstract class AbstractModel {
}
