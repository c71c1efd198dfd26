package hr.telleza.android

import android.content.Context
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The session owner's token files: a write that fails is not taken as saved. */
@RunWith(RobolectricTestRunner::class)
class ApplicationProxyTest {

    private val proxy = object : ApplicationProxy() {
        fun attach(base: Context) = attachBaseContext(base)
        override fun getSessionTimeout() = 0L
        override fun getCurrentUser(): String? = null
        override fun resetTasks() {}
        override fun clearState() {}
    }

    @Test
    fun aTokenFileThatCannotBeWrittenFailsTheSave() {
        val context = RuntimeEnvironment.getApplication()
        proxy.attach(context)
        File(context.filesDir, "mTokenVolatile").mkdirs() // the storage refuses the file

        assertThrows(RuntimeException::class.java) { proxy.saveVolatileToken() }
    }
}
