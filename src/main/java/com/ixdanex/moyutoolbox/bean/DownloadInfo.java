/*
 * Holds the mutable state of one download. The url and fileName are fixed and checked non-null at
 * construction, while downloadId, status, button and progress can be reassigned later. Equality,
 * hashing and toString cover every field, the mutable ones included. Changing status or progress
 * therefore changes an instance's hash and its equality with other records.
 */
package com.ixdanex.moyutoolbox.bean;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadInfo {

    public String button;
    public long downloadId;
    public final String fileName;
    public int progress;
    public int status;
    public final String url;

    public DownloadInfo(String url, String fileName, long downloadId, String button) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        this.url = url;
        this.fileName = fileName;
        this.downloadId = downloadId;
        // Every new record starts with status 2 and progress 0 whatever the arguments are. The
        // button argument is not null-checked.
        this.status = 2;
        this.button = button;
        this.progress = 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DownloadInfo)) {
            return false;
        }
        DownloadInfo downloadInfo = (DownloadInfo) obj;
        if (!Intrinsics.areEqual(this.url, downloadInfo.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fileName, downloadInfo.fileName)) {
            return false;
        }
        if (this.downloadId != downloadInfo.downloadId) {
            return false;
        }
        if (this.status != downloadInfo.status) {
            return false;
        }
        if (!Intrinsics.areEqual(this.button, downloadInfo.button)) {
            return false;
        }
        // Progress is compared last, so two records reach this point only when all other fields
        // already match.
        if (this.progress == downloadInfo.progress) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Fields are folded in the order url, fileName, downloadId, status, button, progress, each
        // step multiplying the running total by 31. A null button contributes 0.
        int nameHash = (this.url.hashCode() * 31 + Objects.hashCode(this.fileName)) * 31;
        int idHash = (Long.hashCode(this.downloadId) + nameHash) * 31;
        int statusHash = (idHash + this.status) * 31;
        String button = this.button;
        return Integer.hashCode(this.progress) + ((statusHash + (button == null ? 0 : button.hashCode())) * 31);
    }

    public String toString() {
        return "DownloadInfo(url=" + this.url + ", fileName=" + this.fileName + ", downloadId=" + this.downloadId + ", status=" + this.status + ", button=" + this.button + ", progress=" + this.progress + ")";
    }
}
