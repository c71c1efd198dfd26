package r3;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Holder under the shrunk name of sqlite's SupportSQLiteStatement, as the DAOs in ixritor bind it:
 * wraps the statement Room hands out, G() is executeUpdateDelete().
 */
public final class k_2 {
    public final SupportSQLiteStatement delegate;

    public k_2(SupportSQLiteStatement delegate) {
        this.delegate = delegate;
    }

    public void bindString(int index, String value) {
        delegate.bindString(index, value);
    }

    public void bindLong(int index, long value) {
        delegate.bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        delegate.bindDouble(index, value);
    }

    public void bindNull(int index) {
        delegate.bindNull(index);
    }

    public int G() {
        return delegate.executeUpdateDelete();
    }
}
