/*
 * Formats a log line from an optional error code, a message with arguments and a throwable, then
 * hands it to LogWriter under a tag prefixed with "MTP-SDK:". The three shorter entry points each
 * pass null for the part they lack into logWithCodeAndThrowable. That method builds the text in a
 * fixed order: code, then message, then throwable.
 */
package com.sybetra.mtp;

import android.text.TextUtils;

import java.util.IllegalFormatConversionException;
import java.util.MissingFormatArgumentException;
import java.util.UnknownFormatConversionException;

final class SdkLogger {
    private static final String LOG_TAG = "u5";

    public static void logThrowable(String tag, Throwable throwable) {
        logThrowableWithMessage(tag, throwable, null);
    }

    public static void logWithErrorCode(String tag, int errorCode, String message, Object... args) {
        logWithCodeAndThrowable(tag, errorCode, null, message, args);
    }

    public static void logThrowableWithMessage(String tag, Throwable throwable, String message, Object... args) {
        logWithCodeAndThrowable(tag, null, throwable, message, args);
    }

    /**
     * The code line appears only when MeaErrorCode recognizes the value. For example, code 501
     * with message "x %s" and argument "y" gives a newline, "Code: " plus that code's name, then
     * "x y". LogWriter is called even when the text stays empty.
     */
    public static void logWithCodeAndThrowable(String tag, Integer errorCode, Throwable throwable, String message, Object... args) {

        String output = "";

        if (errorCode != null) {
            if(MeaErrorCode.isErrorCode(errorCode)) {
                output = "\nCode: " + MeaErrorCode.getName(errorCode) + " ";
            }
        }

        if (!TextUtils.isEmpty(message)) {
            output += SdkLogger.formatMessage(message, args);
        }

        if (throwable != null) {
            if (throwable instanceof MeaCryptoException) {
                output += "\nCrypto: " + throwable.getMessage();
            } else if (throwable instanceof MeaCheckedException) {
                MeaCheckedException meaCheckedException = (MeaCheckedException) throwable;
                output += "\nException code: " + meaCheckedException.getMeaError().getCode() + " message: " + meaCheckedException.getMeaError().getMessage();
            } else {
                output += "\nException: " + throwable.getMessage();
            }
        }

        if (!TextUtils.isEmpty(output)) {
            prefixTag(tag);
        }

        LogWriter.write(prefixTag(tag), "MTP-SDK", output);
    }

    private static String prefixTag(String name) {
        return "MTP-SDK:" + name;
    }

    /**
     * Without arguments the message is returned unformatted, so a literal percent sign is kept. If
     * one of the three caught format errors occurs, the text becomes a note naming the failure
     * instead of the message.
     */
    private static String formatMessage(String message, Object... args) {
        if (message == null) {
            return "";
        }

        try {
            if (args != null && args.length != 0) {
                return String.format(message, args);
            }
        } catch (UnknownFormatConversionException | IllegalFormatConversionException | MissingFormatArgumentException e) {
            message = String.format("Failed to format log message exception: %s.", e.getMessage());
        }
        return message;
    }
}
