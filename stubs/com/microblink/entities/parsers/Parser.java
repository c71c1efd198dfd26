// Stand-in for Microblink's parser base (its native core is not served).
package com.microblink.entities.parsers;

import android.os.Parcel;

import com.microblink.entities.Entity;

public abstract class Parser<T extends Parser.Result> extends Entity<T> {
    protected Parser(long nativeContext, T result) {
        super(nativeContext, result);
    }

    protected Parser(long nativeContext, T result, Parcel in) {
        super(nativeContext, result, in);
    }

    /** The result of a parser. */
    public abstract static class Result extends Entity.Result {
        /** Empty: nothing read; Uncertain: read but not checked; Valid: read and checked. */
        public enum State {
            Empty, Uncertain, Valid
        }

        protected Result(long nativeContext) {
            super(nativeContext);
        }

        public State getResultState() {
            return State.Empty;
        }
    }
}
