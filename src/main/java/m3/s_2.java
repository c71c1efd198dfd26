package m3;

import androidx.room.RoomDatabase;

/** The app's databases and their DAOs name Room's database base class under this name. */
public abstract class s_2 extends RoomDatabase {
}
