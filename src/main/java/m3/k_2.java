package m3;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/** Holder under the shrunk name of Room's EntityInsertionAdapter: e() createQuery, i() bind, k()/j() insert. */
public abstract class k_2 extends EntityInsertionAdapter<Object> {
    public k_2(RoomDatabase database) {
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

    public void k(Object entity) {
        insert(entity);
    }

    public void j(Iterable<?> entities) {
        insert(entities);
    }
}
