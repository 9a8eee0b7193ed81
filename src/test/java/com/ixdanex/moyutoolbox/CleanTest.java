/*
 * Runs the large-file cleaner under Robolectric. Files of chosen sizes are created on the emulated
 * external storage, and the all-files-access app-op is set per test. The tests follow the
 * permission dialog, the scan's list, the deletion of a selected file and opening a file's detail.
 * The activity is opened through TestSupport.openTool with the clean route, and scanned() waits
 * for the file list and lays it out so its rows can be read.
 */
package com.ixdanex.moyutoolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.ixdanex.moyutoolbox.clean.CleanActivity;
import java.io.File;
import java.io.RandomAccessFile;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CleanTest {

    /**
     * setLength makes a file of the exact size without writing its bytes. For example, 30L << 20
     * is 31,457,280 bytes, which the list shows as 30.00 MB. mkdirs does nothing when Movies
     * already exists.
     */
    private static File file(String name, long size) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Movies");
        dir.mkdirs();
        File f = new File(dir, name);
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.setLength(size);
        }
        return f;
    }

    /**
     * Registers an external dir and sets the MANAGE_EXTERNAL_STORAGE mode for this app's uid and
     * package. MODE_ALLOWED lets the scan run, and MODE_ERRORED brings up the permission dialog.
     */
    private static void allFilesAccess(int mode) {
        Context app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("storage");
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    private static CleanActivity scanned() throws Exception {
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        CleanActivity clean = TestSupport.<CleanActivity>openTool("clean", "大文件清理").setup().get();
        // files stays null until the scan ends. The layout that follows creates the view holders
        // the tests look up by position.
        TestSupport.waitUntil(() -> clean.files != null);
        TestSupport.layout(clean.contentList);
        return clean;
    }

    /**
     * With access errored, the dialog's negative button opens the all-files settings screen and
     * closes the dialog. After a resume with access still errored, the dialog comes back and its
     * positive button finishes the activity.
     */
    @Test
    public void withoutStorageAccessTheDialogAsksOrCloses() throws Exception {
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        CleanActivity clean = TestSupport.<CleanActivity>openTool("clean", "大文件清理").setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(clean.getString(R.string.permission_request), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.btn_negative).performClick();
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", shadowOf(clean).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());

        clean.onResume();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertTrue(clean.isFinishing());
    }

    @Test
    public void fromAndroid11AllFilesAccessIsAskedForAndLetsTheScanRun() throws Exception {
        // Robolectric's SDK level is forced to 30 so the Android 11 path is taken. Granting access
        // and calling onResume must then let the scan finish.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        CleanActivity clean = TestSupport.<CleanActivity>openTool("clean", "大文件清理").setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", shadowOf(clean).getNextStartedActivity().getAction());

        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        clean.onResume();
        TestSupport.waitUntil(() -> clean.files != null);
    }

    @Test
    public void theScanListsBigFilesAndCleaningDeletesTheSelectedOne() throws Exception {
        File movie = file("movie.mp4", 30L << 20);
        File archive = file("backup.zip", 12L << 20);
        file("note.txt", 1024);
        CleanActivity clean = scanned();
        RecyclerView list = clean.contentList;
        // Of the three files, the 30 MB and 12 MB ones are listed and the 1 KB note is not, giving
        // 2 rows with movie.mp4 first.
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("movie.mp4", ((TextView) first.findViewById(R.id.file_name)).getText().toString());
        assertEquals("音视频文件", ((TextView) first.findViewById(R.id.file_type)).getText().toString());
        assertEquals("30.00 MB", ((TextView) first.findViewById(R.id.file_size)).getText().toString());

        ((com.ixdanex.moyutoolbox.clean.FileViewHolder) list.findViewHolderForAdapterPosition(0)).checkBox.performClick();
        assertEquals("1", clean.getCornerBadge().getText().toString());
        // The clean action opens a confirm dialog. After its positive button, the wait ends only
        // when a new result dialog is showing and the movie is gone from disk.
        clean.findViewById(R.id.ad_LinearlayoutAD).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && !movie.exists());
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) done.findViewById(android.R.id.message)).getText().toString().startsWith("成功清理1个文件"));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the result dialog's button before the list is read. The
        // unselected archive must survive, one row must remain and the badge must hide.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(archive.exists());
        assertEquals(1, clean.contentList.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, clean.getCornerBadge().getVisibility());
    }

    /**
     * The detail dialog's open action starts ACTION_VIEW with the .mp4 file's MIME type and a URI
     * from the app's file provider, and it dismisses the dialog.
     */
    @Test
    public void theDetailOpensTheFileThroughTheFileProvider() throws Exception {
        file("movie.mp4", 30L << 20);
        CleanActivity clean = scanned();
        clean.contentList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.file_detail).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("movie.mp4", ((TextView) detail.findViewById(R.id.detail_name)).getText().toString());
        detail.findViewById(R.id.detail_open).performClick();
        Intent view = shadowOf(clean).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/mp4", view.getType());
        assertEquals("com.ixdanex.moyutoolbox.fileprovider", view.getData().getAuthority());
        assertFalse(detail.isShowing());
    }
}
