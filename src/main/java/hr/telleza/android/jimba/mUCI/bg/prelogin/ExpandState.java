/*
 * Two-valued expanded or collapsed state, built as an interface with two final singleton classes.
 * Each class treats any instance of itself as equal, so a state built outside INSTANCE still
 * matches. toString gives the plain state name.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ExpandState {

    final class Collapsed implements ExpandState {
        public static final Collapsed INSTANCE = new Collapsed();

        @NotNull
        @Override
        public String toString() {
            return "Collapsed";
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Collapsed)) {
                return false;
            }
            return true;
        }

        /**
         * A fixed constant keeps hashCode consistent with equals, because every Collapsed is equal
         * to every other.
         */
        @Override
        public int hashCode() {
            return -46539278;
        }
    }

    final class Expanded implements ExpandState {
        public static final Expanded INSTANCE = new Expanded();

        @NotNull
        @Override
        public String toString() {
            return "Expanded";
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Expanded)) {
                return false;
            }
            return true;
        }

        /**
         * Constant for the same reason as in Collapsed, so every Expanded instance hashes alike.
         */
        @Override
        public int hashCode() {
            return -1031421506;
        }
    }
}
