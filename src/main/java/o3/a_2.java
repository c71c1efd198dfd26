package o3;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/** Holder under the shrunk name of Room's CursorUtil: e() is getColumnIndexOrThrow. */
public final class a_2 {
    private a_2() {
    }

    public static int e(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
