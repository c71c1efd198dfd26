package m3;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

/**
 * The app's databases and their DAOs name Room's database base class under this name: d()
 * assertNotSuspendingTransaction, e() beginTransaction, D() setTransactionSuccessful, j() endTransaction,
 * n() getInvalidationTracker.
 */
public abstract class s_2 extends RoomDatabase {
    public void d() {
        assertNotSuspendingTransaction();
    }

    public void e() {
        beginTransaction();
    }

    public void D() {
        setTransactionSuccessful();
    }

    public void j() {
        endTransaction();
    }

    public InvalidationTracker n() {
        return getInvalidationTracker();
    }
}
