package m3;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** Holder under the shrunk name of Room's SharedSQLiteStatement: e() createQuery, b() acquire, h() release. */
public abstract class a0_2 extends SharedSQLiteStatement {
    public a0_2(RoomDatabase database) {
        super(database);
    }

    public abstract String e();

    @Override
    protected String createQuery() {
        return e();
    }

    public r3.k_2 b() {
        return new r3.k_2(acquire());
    }

    public void h(r3.k_2 statement) {
        release(statement.delegate);
    }
}
