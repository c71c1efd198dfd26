/*
 * Wraps a native reference parser with two configurable flags, allowAlphaCharacters and
 * preferMod97Reference, and a nested Result exposing the parsed reference. Parser and Result each
 * hold a native context handle that every Java method forwards to a matching native function, so
 * settings and results live in native storage. A parser's Result is bound at construction to the
 * result context derived from the parser's own handle. The static block loads the native library
 * first, and copying, serialization and parceling all work on these native handles.
 */
package com.microblink.entities.parsers.photopay.serbia.reference;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.parsers.Parser;
import com.microblink.recognition.NativeBridge;

public final class SerbiaReferenceParser extends Parser<SerbiaReferenceParser.Result> {
    static {
        // Runs at class initialization so the native methods below are linked before the first
        // constructor or static call.
        NativeBridge.ensureLoaded();
    }

    /**
     * View over a native result context with no Java fields, so values reflect the current native
     * state.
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
         * Supplies the parcel CREATOR with a fresh native result context to read into.
         */
        public static long newNativeContext() {
             return nativeConstruct();
        }

        public String getReference() {
            // Queries the native context on each call, so clearing or consuming on the owning
            // parser changes the returned value.
            return referenceNativeGet( this.getNativeContext() );
        }

        @Override
        public String toString() {
            // Delegates to getReference, so printing a result shows the reference text.
            return getReference();
        }

        @Override
        public byte[] serialize() {
            return nativeSerialize( this.getNativeContext());
        }

        @Override
        public SerbiaReferenceParser.Result clone() {
            // Copies the native context so the clone has its own storage, untouched by later
            // changes to this result.
            return new SerbiaReferenceParser.Result( nativeCopy( this.getNativeContext() ));
        }

        @Override
        public void deserialize(byte[] data) {
            nativeDeserialize( this.getNativeContext(), data);
        }

        @Override
        public void destruct(long markedPointerToDestruct) {
            // Releases the handle the caller passes, not necessarily this object's own context.
            nativeDestruct( markedPointerToDestruct);
        }

        public static final Parcelable.Creator<SerbiaReferenceParser.Result> CREATOR = new Parcelable.Creator<SerbiaReferenceParser.Result>() {

            @Override
            public SerbiaReferenceParser.Result createFromParcel(Parcel source) {
                // The native context has to exist before readFromParcel fills it from the parcel.
                SerbiaReferenceParser.Result result = new SerbiaReferenceParser.Result(Result.newNativeContext());
                Result.readFromParcel(result, source);
                return result;
            }

            @Override
            public SerbiaReferenceParser.Result[] newArray(int size) {
                return new SerbiaReferenceParser.Result[size];
            }

        };

        /**
         * Static wrapper around the inherited instance readFromParcel, used by the CREATOR on the
         * result it just created.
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

    private static native void preferMod97ReferenceNativeSet(long markedPointer, boolean newValue);
    private static native boolean preferMod97ReferenceNativeGet(long markedPointer);


    public static long newNativeContext() {
         return nativeConstruct();
    }

    /**
     * Creates a native parser context and chains to the private constructor, which wraps the
     * matching result context.
     */
    public SerbiaReferenceParser() {
        this(nativeConstruct());
    }

    private SerbiaReferenceParser(long markedPointer) {
        // The Result shares the parser's native result storage rather than holding a copy.
        super(markedPointer,new Result(Entity.nativeGetNativeResultContext( markedPointer )));
    }

    private SerbiaReferenceParser(Parcel source, long markedPointer) {
        // Same pairing as above, with the parcel passed to the superclass constructor.
        super(markedPointer,new Result(Entity.nativeGetNativeResultContext( markedPointer )),source);
    }

    public void setAllowAlphaCharacters(boolean newValue) {
        // Writes the flag into the native parser context, where shouldAllowAlphaCharacters reads
        // it back.
        allowAlphaCharactersNativeSet( this.getNativeContext(), newValue);
    }

    public boolean shouldAllowAlphaCharacters() {
        return allowAlphaCharactersNativeGet( this.getNativeContext() );
    }

    public void setPreferMod97Reference(boolean newValue) {
        // Writes the preferMod97Reference flag into the native context; shouldPreferMod97Reference
        // reads the same native value.
        preferMod97ReferenceNativeSet( this.getNativeContext(), newValue);
    }

    public boolean shouldPreferMod97Reference() {
        return preferMod97ReferenceNativeGet( this.getNativeContext() );
    }


    @Override
    public void clearResult() {
        // Reuses the consume routine with a source handle of 0 instead of a real result context.
        this.nativeConsumeResult( this.getNativeContext(), 0);
    }

    @Override
    public void consumeResult(Result parserResult) {
        // Skips the native call when given this parser's own result, which already shares its
        // native storage.
        if (this.getResult() != parserResult) {
            this.nativeConsumeResult( this.getNativeContext(), parserResult.getNativeContext());
        }
    }

    @Override
    public void consumeResultFrom(Entity parser) {
        // Consuming from itself does nothing; any other Entity must be a SerbiaReferenceParser or
        // IllegalArgumentException is thrown before its result is read.
        if (this != parser) {
            if (! (parser instanceof SerbiaReferenceParser)) {
                throw new IllegalArgumentException("Parameter type has to be " + SerbiaReferenceParser.class.getSimpleName());
            }
            this.nativeConsumeResult( this.getNativeContext(), parser.getResult().getNativeContext());
        }
    }

    @Override
    public SerbiaReferenceParser clone() {
         // Copies the whole native parser context; the new parser's Result is bound to the copy's
         // result context.
         return new SerbiaReferenceParser( this.nativeCopy( this.getNativeContext() ));
    }

    @Override
    public void destruct(long markedPointerToDestruct) {
        this.nativeDestruct( markedPointerToDestruct);
    }

    @Override
    public byte[] serialize() {
        // Serializes the native parser context to bytes that deserialize can write back into an
        // existing context.
        return this.nativeSerialize( this.getNativeContext());
    }

    @Override
    public void deserialize(byte[] data) {
        this.nativeDeserialize( this.getNativeContext(), data);
    }

    public static final Parcelable.Creator<SerbiaReferenceParser> CREATOR = new Parcelable.Creator<SerbiaReferenceParser>() {

        @Override
        public SerbiaReferenceParser createFromParcel(Parcel source) {
            // Allocates the native context first so the superclass can restore parcel data into
            // it.
            return new SerbiaReferenceParser(source, SerbiaReferenceParser.newNativeContext());
        }

        @Override
        public SerbiaReferenceParser[] newArray(int size) {
            return new SerbiaReferenceParser[size];
        }

    };

}
