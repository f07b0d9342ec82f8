/*
 * Robolectric tests for the GeraBackup and RestaurarBackup screens. Generating copies the database
 * byte for byte into an APP_ .bkp file in private files. Sending goes through a FileProvider
 * chooser only when a network is active. Restoring picks a file in the FileBrowser dialog and
 * replaces the database. The helpers read whichever AlertDialog opened last through
 * ShadowAlertDialog, so each step must call TestApp.idle first to let queued main-looper work open
 * it.
 */
package br.com.torlavex.recibo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    /** Taps btn_gerar and waits for the dialog that tells how the copy ended. */
    private static File generate(GeraBackup screen) {
        // The earlier latest dialog is kept so the loop can tell when a new one appears.
        AlertDialog before = dialog();
        screen.findViewById(R.id.btn_gerar).performClick();
        // Ten seconds, in nanoseconds, caps the wait. Meanwhile the loop yields to other threads
        // and idles the looper until the latest dialog is neither the earlier one nor the progress
        // dialog.
        long end = System.nanoTime() + 10_000_000_000L;
        do {
            Thread.yield();
            TestApp.idle();
        } while ((dialog() == before || dialog() == screen.progressDialog) && System.nanoTime() < end);
        // Once the result dialog is up, the progress dialog must already be closed.
        assertFalse(screen.progressDialog.isShowing());
        // fileName is read from the screen, so the File returned is the one this run wrote.
        return new File(screen.getFilesDir(), screen.fileName);
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Position of the entry named {@code name} in the FileBrowser's dialog, or -1. */
    private static int indexOf(String name) {
        ListView list = dialog().getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are compared by toString, which matches the plain names FileBrowser passed to
            // setItems.
            if (name.equals(list.getAdapter().getItem(i).toString())) return i;
        }
        return -1;
    }

    private static void pick(String name) {
        int i = indexOf(name);
        assertTrue(name + " is listed", i >= 0);
        // A null view still reaches the dialog's item listener with position i.
        dialog().getListView().performItemClick(null, i, i);
        TestApp.idle();
    }

    private static RestaurarBackup openBrowser() {
        RestaurarBackup screen = TestApp.fromDrawer(TestApp.start(), R.id.nav_restore, RestaurarBackup.class);
        // Tapping btn_restaurar opens the FileBrowser dialog that pick and indexOf read.
        screen.findViewById(R.id.btn_restaurar).performClick();
        TestApp.idle();
        return screen;
    }

    @Test
    public void generateCopiesTheDatabase() throws Exception {
        GeraBackup screen = TestApp.fromDrawer(TestApp.start(), R.id.nav_backup, GeraBackup.class);
        File file = generate(screen);

        // APP_, then exactly eight digits, then .bkp.
        assertTrue(file.getName().matches("APP_\\d{8}\\.bkp"));
        // The backup must equal the live database byte for byte.
        assertArrayEquals(Files.readAllBytes(screen.getDatabasePath("dbcoleta").toPath()), Files.readAllBytes(file.toPath()));
        // The label shows the file name, then two spaces and a dash, then further text.
        assertTrue(((TextView) screen.findViewById(R.id.datafile)).getText().toString().startsWith(file.getName() + "  - "));
        assertEquals(screen.getString(R.string.enviardrive), shadowOf(dialog()).getMessage().toString());
    }

    @Test
    public void generateNeedsNoExternalStorageAndTellsAFailedCopy() throws Exception {
        GeraBackup screen = TestApp.fromDrawer(TestApp.start(), R.id.nav_backup, GeraBackup.class);
        // Everything under external storage is deleted. Reverse order removes children before
        // their folders, so each folder is empty by the time it goes. A later successful generate
        // shows the copy needs nothing there.
        try (Stream<Path> all = Files.walk(Environment.getExternalStorageDirectory().toPath())) {
            all.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
        assertTrue(generate(screen).exists());

        // With the database gone the copy fails. The errobackup title must appear, and datafile
        // must go back to naogerado.
        assertTrue(screen.getDatabasePath("dbcoleta").delete());
        generate(screen);
        assertEquals(screen.getString(R.string.errobackup), shadowOf(dialog()).getTitle().toString());
        assertEquals(screen.getString(R.string.naogerado), ((TextView) screen.findViewById(R.id.datafile)).getText().toString());
    }

    @Test
    public void sendSharesTheFileOnlyWithANetwork() {
        GeraBackup screen = TestApp.fromDrawer(TestApp.start(), R.id.nav_backup, GeraBackup.class);
        screen.findViewById(R.id.btn_send).performClick();
        // Before any backup exists, send only toasts naogerado.
        assertEquals(screen.getString(R.string.naogerado), ShadowToast.getTextOfLatestToast());

        File file = generate(screen);
        screen.findViewById(R.id.btn_send).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://br.com.torlavex.recibo.fileprovider/files/" + file.getName()),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection. Send must then show ativewifi and start
        // nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Earlier started activities are cleared, so the assertNull sees only this tap.
        shadowOf(screen).clearNextStartedActivities();
        screen.findViewById(R.id.btn_send).performClick();
        TestApp.idle();
        assertEquals(screen.getString(R.string.ativewifi), shadowOf(dialog()).getMessage().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void restoreBringsBackTheBackedUpOrders() throws Exception {
        File file = generate(TestApp.fromDrawer(TestApp.start(), R.id.nav_backup, GeraBackup.class));
        // The copy goes to the external storage root, where the browser opens.
        Files.copy(file.toPath(), new File(Environment.getExternalStorageDirectory(), file.getName()).toPath());
        // This order exists only after the backup, so a restore must remove it.
        TestApp.addOrder("20240102", "after backup", null, null);

        RestaurarBackup screen = openBrowser();
        pick(file.getName());
        // Positive answers the confirmarestaurar question and starts the restore.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertEquals(screen.getString(R.string.operacaoconcluida), shadowOf(dialog()).getMessage().toString());
        // Dismissing the completion dialog finishes the restore screen.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertTrue(screen.isFinishing());

        // "0" means the database was replaced by the copy taken before the order was added.
        assertEquals("0", TestApp.query("select count(*) from pedidos where linha1 = 'after backup'"));
    }

    @Test
    public void noClosesTheScreen() throws Exception {
        // A one-byte file is enough, since answering No never reads it.
        Files.write(new File(Environment.getExternalStorageDirectory(), "x.bkp").toPath(), new byte[]{1});
        RestaurarBackup screen = openBrowser();
        pick("x.bkp");
        assertEquals(screen.getString(R.string.confirmarestaurar), shadowOf(dialog()).getMessage().toString());
        // Negative finishes the screen without restoring.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestApp.idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void browserWalksFoldersAndIgnoresMissingFiles() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File folder = new File(root, "pasta");
        folder.mkdir();
        File gone = new File(root, "gone.bkp");
        Files.write(gone.toPath(), new byte[]{1});
        RestaurarBackup screen = openBrowser();
        // The browser opens on the external storage root, and its path is the dialog title.
        assertEquals(root.getPath(), shadowOf(dialog()).getTitle().toString());

        pick("pasta");
        assertEquals(folder.getPath(), shadowOf(dialog()).getTitle().toString());
        Files.write(new File(folder, "new.bkp").toPath(), new byte[]{1});
        // A file written after listing stays absent until a reload, because FileBrowser lists only
        // when it loads a folder.
        assertEquals(-1, indexOf("new.bkp"));
        // The neutral Atualizar button reloads the same folder and opens a fresh dialog.
        dialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        TestApp.idle();
        assertTrue(dialog().isShowing());
        assertEquals(folder.getPath(), shadowOf(dialog()).getTitle().toString());
        assertTrue(indexOf("new.bkp") >= 0);
        pick("..");
        assertEquals(root.getPath(), shadowOf(dialog()).getTitle().toString());

        // gone.bkp stays listed after deletion. Picking it opens no confirm dialog and leaves
        // backupFile null.
        gone.delete();
        AlertDialog browser = dialog();
        pick("gone.bkp");
        assertSame(browser, dialog());
        assertNull(screen.backupFile);
    }
}
