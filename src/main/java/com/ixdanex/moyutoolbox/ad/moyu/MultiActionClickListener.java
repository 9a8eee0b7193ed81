/*
 * Dispatches one click to one of four actions chosen by an int type, using three untyped slots
 * whose meaning changes with the type. Types 0 and 1 pass the slots and the clicked view to static
 * close handlers in FullFeed and MoyuFeedAd. Type 2 runs the splash ad's own click handler. Any
 * other value treats the slots as an activity, a file path and a dialog: it builds a content URI,
 * picks a MIME type from the extension, grants URI access to each matching app, starts the viewer
 * and dismisses the dialog.
 */
package com.ixdanex.moyutoolbox.ad.moyu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ixdanex.moyutoolbox.ad.SplashAdListener;
import com.ixdanex.moyutoolbox.clean.CleanActivity;

import java.io.File;
import java.util.List;

import com.ixdanex.moyutoolbox.view.ActionDialog;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int type;
    /**
     * The three slots are cast in onClick according to the type. A value of the wrong class throws
     * ClassCastException only when the view is clicked, not at construction.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The type is the third parameter and sits between the second and third slots. Swapping
     * arguments still compiles and only fails on click.
     */
    public MultiActionClickListener(Object first, Object second, int type, Object third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (type) {
            case 0:
                // Type 0 expects a container, the ad view inside it and a FullFeed. Type 1 takes
                // the same shape, with a MoyuFeedAd as the third slot.
                FullFeed.onCloseClick((ViewGroup) first, (View) second, (FullFeed) third, view);
                return;
            case 1:
                MoyuFeedAd.dismissAdView((ViewGroup) first, (View) second, (MoyuFeedAd) third, view);
                return;
            // Type 2 differs from the other branches: it calls an instance method on the splash ad
            // in the first slot. The context and listener go to that method, and the clicked view
            // is not passed.
            case 2:
                ((MoyuSplashAd) first).handleAdClick((Context) second, (SplashAdListener) third);
                return;
            default: {
                // Opens the file at the given path with an app that handles its type.
                CleanActivity activity = (CleanActivity) first;
                // The path must be non-null, because File rejects a null path with
                // NullPointerException before any URI is built.
                String path = (String) second;
                ActionDialog dialog = (ActionDialog) third;
                File file = new File(path);
                // The authority string must match a FileProvider declared by the app. The file
                // must lie under one of that provider's configured roots, or getUriForFile throws.
                // This call sits outside the try below, so such an error is not turned into a
                // toast.
                Uri uri = FileProvider.getUriForFile(activity, "com.ixdanex.moyutoolbox.fileprovider", file);
                Intent intent = new Intent();
                // The new-task flag lets the viewer start as its own task, outside the cleaning
                // screen's back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.intent.action.VIEW");
                String name = new File(file.getAbsolutePath()).getName();
                // The extension is the text after the last dot, lower-cased. For example,
                // "Report.PDF" gives "pdf" and "backup.tar.gz" gives "gz". A name with no dot
                // gives an empty string, and so does a name ending in a dot, such as "file.". Only
                // the last suffix counts, so compound extensions are never seen.
                String extension = (name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1)).toLowerCase();
                String mimeType;
                // The mapping is a fixed table from lower-cased extension to MIME type. Several
                // extensions share a type: "xapk" and "apk" both map to the Android package type,
                // and "war" and "jar" both map to the Java archive type.
                switch (extension) {
                    case "7z":
                        mimeType = "application/x-7z-compressed";
                        break;
                    case "au":
                        mimeType = "audio/basic";
                        break;
                    case "gz":
                        mimeType = "application/gzip";
                        break;
                    case "it":
                    // These tracker-module extensions all fall through to the same audio type.
                    case "xm":
                    case "far":
                    case "kar":
                    case "mod":
                    case "mtm":
                    case "s3m":
                        mimeType = "audio/mod";
                        break;
                    case "ra":
                        mimeType = "audio/vnd.rn-realaudio";
                        break;
                    case "rm":
                        mimeType = "audio/vnd.rn-realaudio";
                        break;
                    case "ts":
                        mimeType = "video/mp2t";
                        break;
                    case "xz":
                        mimeType = "application/x-xz";
                        break;
                    case "3gp":
                        mimeType = "video/3gpp";
                        break;
                    case "aif":
                        mimeType = "audio/aiff";
                        break;
                    case "apk":
                        mimeType = "application/vnd.android.package-archive";
                        break;
                    case "arj":
                        mimeType = "application/x-arj";
                        break;
                    case "asf":
                        mimeType = "video/x-ms-asf";
                        break;
                    case "avi":
                        mimeType = "video/x-msvideo";
                        break;
                    case "bz2":
                        mimeType = "application/x-bzip2";
                        break;
                    case "cab":
                        mimeType = "application/vnd.ms-cab-compressed";
                        break;
                    case "dat":
                        mimeType = "video/mpeg";
                        break;
                    case "dmg":
                        mimeType = "application/x-apple-diskimage";
                        break;
                    case "doc":
                        mimeType = "application/msword";
                        break;
                    case "exe":
                        mimeType = "application/x-msdownload";
                        break;
                    case "flv":
                        mimeType = "video/x-flv";
                        break;
                    case "iso":
                        mimeType = "application/x-iso9660-image";
                        break;
                    case "jar":
                        mimeType = "application/java-archive";
                        break;
                    case "m4v":
                        mimeType = "video/x-m4v";
                        break;
                    case "lzh":
                        mimeType = "application/x-lzh-compressed";
                        break;
                    case "mid":
                        mimeType = "audio/midi";
                        break;
                    case "mkv":
                        mimeType = "video/x-matroska";
                        break;
                    case "mp1":
                        mimeType = "audio/mpeg";
                        break;
                    case "mp2":
                        mimeType = "audio/mpeg";
                        break;
                    case "mp3":
                        mimeType = "audio/mpeg";
                        break;
                    case "mp4":
                        mimeType = "video/mp4";
                        break;
                    case "mov":
                        mimeType = "video/quicktime";
                        break;
                    case "mpg":
                        mimeType = "video/mpeg";
                        break;
                    case "msi":
                        mimeType = "application/x-msi";
                        break;
                    case "odp":
                        mimeType = "application/vnd.oasis.opendocument.presentation";
                        break;
                    case "ods":
                        mimeType = "application/vnd.oasis.opendocument.spreadsheet";
                        break;
                    case "odt":
                        mimeType = "application/vnd.oasis.opendocument.text";
                        break;
                    case "pdf":
                        mimeType = "application/pdf";
                        break;
                    case "pkg":
                        mimeType = "application/x-newton-compatible-pkg";
                        break;
                    case "ppt":
                        mimeType = "application/vnd.ms-powerpoint";
                        break;
                    case "ram":
                        mimeType = "audio/vnd.rn-realaudio";
                        break;
                    case "rar":
                        mimeType = "application/vnd.rar";
                        break;
                    case "rmi":
                        mimeType = "audio/midi";
                        break;
                    case "rtf":
                        mimeType = "application/rtf";
                        break;
                    case "tar":
                        mimeType = "application/x-tar";
                        break;
                    case "txt":
                        mimeType = "text/plain";
                        break;
                    case "vob":
                        mimeType = "video/dvd";
                        break;
                    case "war":
                        mimeType = "application/java-archive";
                        break;
                    case "wav":
                        mimeType = "audio/wav";
                        break;
                    case "wmv":
                        mimeType = "video/x-ms-wmv";
                        break;
                    case "xls":
                        mimeType = "application/vnd.ms-excel";
                        break;
                    case "zip":
                        mimeType = "application/zip";
                        break;
                    case "aiff":
                        mimeType = "audio/aiff";
                        break;
                    case "docx":
                        mimeType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
                        break;
                    case "mpeg":
                        mimeType = "video/mpeg";
                        break;
                    case "pptx":
                        mimeType = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
                        break;
                    case "rmvb":
                        mimeType = "application/vnd.rn-realmedia-vbr";
                        break;
                    case "webm":
                        mimeType = "video/webm";
                        break;
                    case "xapk":
                        mimeType = "application/vnd.android.package-archive";
                        break;
                    case "xlsx":
                        mimeType = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
                        break;
                    // An empty or unlisted extension leaves the type null, so the intent carries
                    // only the content URI.
                    default:
                        mimeType = null;
                        break;
                }
                // setDataAndType is used so the data and the type are set together. The query
                // below and the launch then use exactly the same data and type.
                intent.setDataAndType(uri, mimeType);
                // The same intent is resolved here as is launched below, so the list holds the
                // activities that could receive this exact data and type.
                List<ResolveInfo> handlers = activity.getPackageManager().queryIntentActivities(intent, 65536);
                // Each resolved package gets a permission on the URI before the launch, so
                // whichever app the user picks can open the file. If the list is empty, no grant
                // is made and the launch below fails into the catch.
                for (ResolveInfo info : handlers) {
                    activity.grantUriPermission(info.activityInfo.packageName, uri, 1);
                }
                // A failed launch, such as when no app handles the type, is printed and told to the
                // user. The dialog is still dismissed afterwards.
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
                return;
            }
        }
    }
}
