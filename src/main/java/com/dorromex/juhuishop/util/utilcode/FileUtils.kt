package com.dorromex.juhuishop.util.utilcode

import java.io.File
import java.util.Locale

/**
 * Clearing and measuring cache folders.
 */
object FileUtils {
    /** Deletes everything inside dir and keeps dir itself. */
    fun deleteAllInDir(dir: File?): Boolean {
        if (dir == null || !dir.isDirectory) return false
        return dir.listFiles()?.all { it.deleteRecursively() } ?: true
    }

    /** Total size of the files under dir, e.g. "512B", "3.4KB", "1.2MB". */
    fun getDirSize(dir: File?): String {
        val bytes = dir?.walkTopDown()?.filter { it.isFile }?.sumOf { it.length() } ?: 0L
        return when {
            bytes < 1024 -> "${bytes}B"
            bytes < 1024 * 1024 -> String.format(Locale.US, "%.1fKB", bytes / 1024.0)
            bytes < 1024 * 1024 * 1024 -> String.format(Locale.US, "%.1fMB", bytes / 1048576.0)
            else -> String.format(Locale.US, "%.1fGB", bytes / 1073741824.0)
        }
    }
}
