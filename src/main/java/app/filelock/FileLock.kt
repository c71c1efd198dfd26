/*
 * Serializes work under a name: all instances with the same name share one in-process
 * ReentrantLock from a static registry, and may also take an exclusive OS lock on "<name>.lck" in
 * lockDir. lock takes the thread lock first, then the file lock. Any IOException, including a
 * missing lockDir, leaves channel null, so only the thread lock is held. unlock closes the
 * channel, which releases the file lock, and then releases the thread lock.
 */
package app.filelock

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.HashMap
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class FileLock constructor(name: String, lockDir: File?, fileLocking: Boolean) {
    private val lockFile: File?
    private val threadLock: Lock
    private val fileLocking: Boolean
    private var channel: FileChannel? = null
    /**
     * Takes the lock and waits until it is available.
     *
     * @param fileLocking whether the lock file is locked as well.
     */
    fun lock(fileLocking: Boolean = this.fileLocking) {
        // The thread lock stays held even if taking the file lock fails, so each lock call needs a
        // matching unlock on the same thread.
        threadLock.lock()
        if (fileLocking) try {
            if (lockFile != null) {
                val dir = lockFile.parentFile
                dir?.mkdirs()
                val fileChannel = FileOutputStream(lockFile).channel
                // This blocks until no other process holds a lock on the file.
                fileChannel.lock()
                channel = fileChannel
            } else {
                throw IOException("No lock directory was provided.")
            }
        } catch (e: IOException) {
            channel = null
        }
    }

    /**
     * Releases the lock again.
     */
    fun unlock() {
        try {
            channel?.close()
        } catch (e: IOException) {
        }
        threadLock.unlock()
    }

    // one in-process lock per name, shared by all instances
    private class LockRegistry {
        operator fun get(key: String): Lock {
            // Synchronizing on the shared map makes the lookup and the insert one step, so every
            // instance with a given name gets the same ReentrantLock.
            synchronized(locks) {
                var lock = locks[key]
                if (lock == null) {
                    lock = ReentrantLock()
                    locks[key] = lock
                }
                return lock
            }
        }
    }

    companion object {
        private val locks = HashMap<String, Lock>()
        private val registry = LockRegistry()
    }

    init {
        threadLock = registry[name]
        lockFile = if (lockDir != null) File(lockDir, "$name.lck") else null
        this.fileLocking = fileLocking
    }
}
