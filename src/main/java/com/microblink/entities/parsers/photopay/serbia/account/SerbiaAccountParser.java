/*
 * Wraps a native account number parser whose nested Result exposes the parsed account number.
 * Parser and Result each keep a native context handle and forward it to native functions, so
 * values are read live from native storage. A parser's Result is bound at construction to the
 * result context derived from the parser's handle. The static block loads the native library
 * before any native method can be called.
 */
package com.microblink.entities.parsers.photopay.serbia.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.parsers.Parser;
import com.microblink.recognition.NativeBridge;

public final class SerbiaAccountParser extends Parser<SerbiaAccountParser.Result> {
    static {
        // Loads the native library at class initialization, before any native method below can be
        // invoked.
        NativeBridge.ensureLoaded();
    }

    /**
     * Thin view over a native result context; getAccountNumber reads from native storage on each
     * call instead of caching.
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

        /**
         * Gives the parcel CREATOR a fresh native result context to read parcel data into.
         */
        public static long newNativeContext() {
            return nativeConstruct();
        }

        private static native String accountNumberNativeGet( long markedPointer);

        public String getAccountNumber() {
            return accountNumberNativeGet( this.getNativeContext() );
        }

        @Override
        public String toString() {
            // Delegates to getAccountNumber, so printing a result shows the parsed account number.
            return getAccountNumber();
        }

        @Override
        public byte[] serialize() {
            return nativeSerialize( this.getNativeContext());
        }

        @Override
        public SerbiaAccountParser.Result clone() {
            // Copies the native result context, so the clone does not share storage with this
            // result.
            return new SerbiaAccountParser.Result( nativeCopy( this.getNativeContext() ));
        }

        @Override
        public void deserialize(byte[] data) {
            nativeDeserialize( this.getNativeContext(), data);
        }

        @Override
        public void destruct(long markedPointerToDestruct) {
            // Releases whichever handle the caller passes, not necessarily this object's own
            // context.
            nativeDestruct( markedPointerToDestruct);
        }

        public static final Parcelable.Creator<SerbiaAccountParser.Result> CREATOR = new Parcelable.Creator<SerbiaAccountParser.Result>() {

            @Override
            public SerbiaAccountParser.Result createFromParcel(Parcel source) {
                // The native context is allocated before readFromParcel so that reading has
                // storage to fill.
                SerbiaAccountParser.Result result = new SerbiaAccountParser.Result(Result.newNativeContext());
                Result.readFromParcel(result, source);
                return result;
            }

            @Override
            public SerbiaAccountParser.Result[] newArray(int size) {
                return new SerbiaAccountParser.Result[size];
            }

        };

        public static void readFromParcel(Result out, Parcel source) {
            out.readFromParcel(source);
        }
    }

    private static native void nativeConsumeResult(long destination, long source);

    private static native void nativeDestruct(long markedPointer);

    private static native long nativeConstruct();


    public static long newNativeContext() {
        return nativeConstruct();
    }

    /**
     * Creates a native parser context and hands it to the private constructor, which also wraps
     * its result context.
     */
    public SerbiaAccountParser() {
        this(nativeConstruct());
    }

    private SerbiaAccountParser(long markedPointer) {
        // Binds the Result to the result context derived from this parser's handle, so both views
        // share one native result.
        super(markedPointer, new Result(Entity.nativeGetNativeResultContext( markedPointer )));
    }

    private SerbiaAccountParser(Parcel source, long markedPointer) {
        super(markedPointer,new Result(Entity.nativeGetNativeResultContext( markedPointer )),source);
    }

    @Override
    public void clearResult() {
        // Calls the consume routine with 0 as the source handle instead of a real result context.
        this.nativeConsumeResult( this.getNativeContext(), 0);
    }

    @Override
    public void consumeResult(Result parserResult) {
        // Skips the native call when the argument is this parser's own result, which already
        // shares its storage.
        if (this.getResult() != parserResult) {
            this.nativeConsumeResult( this.getNativeContext(), parserResult.getNativeContext());
        }
    }

    @Override
    public void consumeResultFrom(Entity parser) {
        // Consuming from itself does nothing; other entities must be SerbiaAccountParser instances
        // or an IllegalArgumentException is thrown.
        if (this != parser) {
            if (! (parser instanceof SerbiaAccountParser)) {
                throw new IllegalArgumentException("Parameter type has to be " + SerbiaAccountParser.class.getSimpleName());
            }
            this.nativeConsumeResult( this.getNativeContext(), parser.getResult().getNativeContext());
        }
    }

    @Override
    public SerbiaAccountParser clone() {
        // Builds a fresh native parser and then pulls this parser's result into it through
        // consumeResultFrom; since copy and this differ and share a type, the type check passes.
        SerbiaAccountParser copy = new SerbiaAccountParser(nativeConstruct());
        copy.consumeResultFrom(this);
        return copy;
    }

    @Override
    public void destruct(long markedPointerToDestruct) {
        this.nativeDestruct( markedPointerToDestruct);
    }

    @Override
    public byte[] serialize() {
        return null;
    }

    @Override
    public void deserialize(byte[] data) {
    }

    public static final Parcelable.Creator<SerbiaAccountParser> CREATOR = new Parcelable.Creator<SerbiaAccountParser>() {

        @Override
        public SerbiaAccountParser createFromParcel(Parcel source) {
            // Allocates the native context before the private constructor hands the parcel to the
            // superclass.
            return new SerbiaAccountParser(source, SerbiaAccountParser.newNativeContext());
        }

        @Override
        public SerbiaAccountParser[] newArray(int size) {
            return new SerbiaAccountParser[size];
        }

    };

}
