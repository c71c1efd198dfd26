package m3;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/** Holder under the shrunk name of Room's EntityDeletionOrUpdateAdapter: e() createQuery, i() bind, j() handle. */
public abstract class j_2 extends EntityDeletionOrUpdateAdapter<Object> {
    public j_2(RoomDatabase database) {
        super(database);
    }

    public abstract String e();

    public abstract void i(r3.k_2 statement, Object entity);

    @Override
    protected String createQuery() {
        return e();
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object entity) {
        i(new r3.k_2(statement), entity);
    }

    public int j(Object entity) {
        return handle(entity);
    }
}
