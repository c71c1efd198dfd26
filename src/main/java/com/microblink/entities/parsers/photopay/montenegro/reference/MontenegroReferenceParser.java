/*
 * Wraps a native reference parser so Java code can configure it, read its result, copy it and pass
 * it through parcels. The parser and its nested Result each hold a native context handle, and each
 * Java method forwards that handle to a matching native function, so the real state lives on the
 * native side and the Java objects are thin views over it. The static block loads the native
 * library before any native method runs. A parser's Result is bound at construction to the result
 * context taken from the parser's own handle, so reading the result reads the parser's current
 * native output.
 */
package com.microblink.entities.parsers.photopay.montenegro.reference;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.parsers.Parser;
import com.microblink.recognition.NativeBridge;

public final class MontenegroReferenceParser extends Parser<MontenegroReferenceParser.Result> {
    static {
        // Runs when the class is first initialized, so the native methods below are linked before
        // any constructor or static helper calls them.
        NativeBridge.ensureLoaded();
    }

    /**
     * View over a native result context with no Java-side fields, so each getter reads the current
     * native value rather than a snapshot.
     */
    public static final class Result extends Parser.Result {
        private static native long nativeCopy(long markedPointerToCopyFrom);

        private static native void nativeDeserialize(long markedPointer, byte[] bytes);

        private static native void nativeDestruct(long markedPointer);

        private static native byte[] nativeSerialize(long markedPointer);

        public Result(long markedResultPointer) {
            super(markedResultPointer);
        }

        private static native long nativeConstruct();

        private static native String referenceNativeGet( long markedPointer);

        /**
         * Allocates a fresh native result context and returns its handle; the parcel CREATOR uses
         * it to give a restored Result its own storage before reading into it.
         */
        public static long newNativeContext() {
             return nativeConstruct();
        }

        public String getReference() {
            // Reads the reference from native state on each call, so a later consume or clear on
            // the owning parser changes what this returns.
            return referenceNativeGet( this.getNativeContext() );
        }

        @Override
        public String toString() {
            // Delegates to getReference, so printing a result shows the parsed reference text.
            return getReference();
        }

        @Override
        public byte[] serialize() {
            return nativeSerialize( this.getNativeContext());
        }

        @Override
        public MontenegroReferenceParser.Result clone() {
            // Copies the native context and wraps the new handle, so the clone has its own storage
            // that later changes to this result do not reach.
            return new MontenegroReferenceParser.Result( nativeCopy( this.getNativeContext() ));
        }

        @Override
        public void deserialize(byte[] data) {
            nativeDeserialize( this.getNativeContext(), data);
        }

        @Override
        public void destruct(long markedPointerToDestruct) {
            // Frees the handle passed in, which the caller chooses, not necessarily this object's
            // own context.
            nativeDestruct( markedPointerToDestruct);
        }

        public static final Parcelable.Creator<MontenegroReferenceParser.Result> CREATOR = new Parcelable.Creator<MontenegroReferenceParser.Result>() {

            @Override
            public MontenegroReferenceParser.Result createFromParcel(Parcel source) {
                // The native context must exist before readFromParcel runs, because reading fills
                // an already allocated context rather than creating one.
                MontenegroReferenceParser.Result result = new MontenegroReferenceParser.Result(Result.newNativeContext());
                Result.readFromParcel(result, source);
                return result;
            }

            @Override
            public MontenegroReferenceParser.Result[] newArray(int size) {
                return new MontenegroReferenceParser.Result[size];
            }

        };

            /**
             * Forwards to the instance readFromParcel inherited from Parser.Result; kept static so
             * the CREATOR can call it on the result it just built.
             */
            public static void readFromParcel(Result out, Parcel source) {
                out.readFromParcel(source);
            }
    }

    private static native long nativeCopy(long markedPointerToCopyFrom);

    private static native byte[] nativeSerialize(long markedPointer);

    private static native void nativeDeserialize(long markedPointer, byte[] bytes);

    private static native void nativeConsumeResult(long destination, long source);

    private static native void nativeDestruct(long markedPointer);

    private static native long nativeConstruct();

    private static native void allowAlphaCharactersNativeSet(long markedPointer, boolean newValue);

    private static native boolean allowAlphaCharactersNativeGet(long markedPointer);


    public static long newNativeContext() {
         return nativeConstruct();
    }

    /**
     * Creates a new native parser context and chains to the private constructor, which also wraps
     * that parser's result context.
     */
    public MontenegroReferenceParser() {
        this(nativeConstruct());
    }

    private MontenegroReferenceParser(long markedPointer) {
        // The Result is built on the result context derived from this parser's handle, so parser
        // and result share native storage instead of holding copies.
        super(markedPointer,new Result(Entity.nativeGetNativeResultContext( markedPointer )));
    }

    private MontenegroReferenceParser(Parcel source, long markedPointer) {
        // Same pairing as the constructor above, with the parcel handed on to the superclass
        // constructor.
        super(markedPointer,new Result(Entity.nativeGetNativeResultContext( markedPointer )),source);
    }

    /**
     * Stores the flag in the native parser context, where shouldAllowAlphaCharacters reads it
     * back.
     */
    public void setAllowAlphaCharacters(boolean newValue) {
        allowAlphaCharactersNativeSet( this.getNativeContext(), newValue);
    }

    public boolean shouldAllowAlphaCharacters() {
        return allowAlphaCharactersNativeGet( this.getNativeContext() );
    }

    @Override
    public void clearResult() {
        // Reuses the consume routine with 0 as the source handle instead of a real result context.
        this.nativeConsumeResult( this.getNativeContext(), 0);
    }

    @Override
    public void consumeResult(Result parserResult) {
        // Reference comparison skips the native call when the given result is this parser's own
        // result, which already shares its native storage.
        if (this.getResult() != parserResult) {
            this.nativeConsumeResult( this.getNativeContext(), parserResult.getNativeContext());
        }
    }

    @Override
    public void consumeResultFrom(Entity parser) {
        // Consuming from itself does nothing; any other Entity must be a
        // MontenegroReferenceParser, or IllegalArgumentException is thrown before its result
        // handle is read.
        if (this != parser) {
            if (! (parser instanceof MontenegroReferenceParser)) {
                throw new IllegalArgumentException("Parameter type has to be " + MontenegroReferenceParser.class.getSimpleName());
            }
            this.nativeConsumeResult( this.getNativeContext(), parser.getResult().getNativeContext());
        }
    }

    @Override
    public MontenegroReferenceParser clone() {
         // Copies the native parser context, then the private constructor binds the new parser's
         // Result to the copy's result context.
         return new MontenegroReferenceParser( this.nativeCopy( this.getNativeContext() ));
    }

    @Override
    public void destruct(long markedPointerToDestruct) {
        this.nativeDestruct( markedPointerToDestruct);
    }

    @Override
    public byte[] serialize() {
        // Turns the native parser context into bytes; deserialize writes such bytes back into this
        // existing context.
        return this.nativeSerialize( this.getNativeContext());
    }

    @Override
    public void deserialize(byte[] data) {
        this.nativeDeserialize( this.getNativeContext(), data);
    }

    public static final Parcelable.Creator<MontenegroReferenceParser> CREATOR = new Parcelable.Creator<MontenegroReferenceParser>() {

        @Override
        public MontenegroReferenceParser createFromParcel(Parcel source) {
            // Allocates the native context first, so the private constructor can pass the parcel
            // to the superclass to fill it.
            return new MontenegroReferenceParser(source, MontenegroReferenceParser.newNativeContext());
        }

        @Override
        public MontenegroReferenceParser[] newArray(int size) {
            return new MontenegroReferenceParser[size];
        }

    };

}
