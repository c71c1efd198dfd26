/*
 * Request type with no fields or methods beyond Object's.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.redistribution.models;

public final class RequestMTANRequest {
}
