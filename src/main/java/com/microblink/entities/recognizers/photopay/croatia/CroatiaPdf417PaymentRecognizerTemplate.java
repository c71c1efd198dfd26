/*
 * Package-private holder whose nested Result only overrides toString, returning the same fixed
 * label as the recognizer's Result.
 */
package com.microblink.entities.recognizers.photopay.croatia;

 class CroatiaPdf417PaymentRecognizerTemplate {

	public class Result {

	    @Override
	    public String toString() {
	        return "Croatia Pdf417Payment Recognizer";
	    }
	}
}
