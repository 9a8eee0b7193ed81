/*
 * Holds a file path and its size as an immutable value. Two instances are equal only when both the
 * path and the size match, and the paths are compared null-safely.
 */
package com.ixdanex.moyutoolbox.clean;

import kotlin.jvm.internal.Intrinsics;

public final class FileInfo {
    public final String path;
    public final long size;

    public FileInfo(String path, long size) {
        this.path = path;
        this.size = size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof FileInfo) {
            FileInfo fileInfo = (FileInfo) obj;
            if (Intrinsics.areEqual(this.path, fileInfo.path) && this.size == fileInfo.size) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the path's hash plus Long.hashCode(size), so objects that are equal
        // always get equal hashes.
        return Long.hashCode(this.size) + (this.path.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "FileInfo(path=" + this.path + ", size=" + this.size + ")";
    }
}
