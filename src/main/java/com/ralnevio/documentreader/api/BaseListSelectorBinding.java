package com.ralnevio.documentreader.api;

import reflection.ReflectionUtils;

public abstract class BaseListSelectorBinding {
    /**
     * Decodes the image with WLTDecoder.decodeWTLtoImage if that class is included in the project
     * @param imgInBase64 the encoded image
     * @return the decoded image, or null if WLTDecoder is absent or the result is not a String
     */
    public static String decodeWltImage(String imgInBase64) {
        // The class is looked up by name on every call, so WLTDecoder can be left out of the build
        // without breaking compilation.
        Class decoderClass;
        try {
            decoderClass = Class.forName("com.ralnevio.wltdecoder.WLTDecoder");
        } catch (ClassNotFoundException exception) {
            AppServices.getInstance().logger.error("WLTDecoder is absent. You should include WLTDecoder to your project.");
            return null;
        }
        Object bbox = ReflectionUtils.invoke(decoderClass, ReflectionUtils.getMethod(decoderClass, "decodeWTLtoImage", String.class), imgInBase64);
        // A null return, or any return that is not a String, comes back as null, the same as when
        // the decoder class is absent.
        if (bbox instanceof String) {
            return (String) bbox;
        } else {
            return null;
        }
    }
}
