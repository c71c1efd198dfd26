// Stand-in for room-ktx's CoroutinesRoom (shrunk name m3.f; room-ktx is not in the build): a()
// runs a DAO's suspend body on the database's transaction (or query) executor and resumes the
// caller with its result.
package m3;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.ExecutorsKt;

public final class f_2 {
    private f_2() {
    }

    public static <R> Object a(RoomDatabase db, boolean inTransaction, Callable<R> callable, Continuation<? super R> continuation) {
        if (db.isOpen() && db.inTransaction()) {
            try {
                return callable.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        Executor executor = inTransaction ? db.getTransactionExecutor() : db.getQueryExecutor();
        return BuildersKt.withContext(ExecutorsKt.from(executor), (scope, cont) -> {
            try {
                return callable.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, continuation);
    }
}
