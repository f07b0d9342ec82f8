/*
 * Robolectric tests of the SendPed receipt screen. Each test stores a header, a signer and one
 * order through TestApp, launches the app, taps the order's row and works on the SendPed screen
 * that opens. generate taps the generate button and joins any PdfGenerationThread before running
 * the main looper, so the file, the toast and the info text are checked only after the worker and
 * what it posted have run. The written PDF is read back with PDFBox. The other tests check the
 * view and email intents, the offline dialog, the back key, and the text helpers wrapText,
 * centerText and prependSpaces.
 */
package br.com.torlavex.recibo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.TableLayout;
import android.widget.TextView;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ReceiptTest {

    /** Stores an order, header and signer, starts the app and opens the order from its row. */
    private static SendPed openOrder() {
        // A long description, so the PDF test can look for both its first words and its last
        // words.
        return openOrder("conserto do motor e troca do oleo com filtro novo e revisao geral");
    }

    private static SendPed openOrder(String description) {
        SQLiteDatabase db = TestApp.db();
        // Fills header row 1 of pro; the PDF test expects all five lines on the receipt.
        db.execSQL("update pro set linha1=?, linha2=?, linha3=?, linha4=?, linha5=? where _id=1",
                new Object[]{"Oficina Lima", "Rua A 10", "Centro", "Fone 5555", "CNPJ 123"});
        // Signer name in modelos row 1; the PDF test expects it after "Assinatura:".
        db.execSQL("insert into modelos (_id, nomeass) values (1, ?)", new Object[]{"Maria Souza"});
        db.close();
        TestApp.addOrder("20240315", "Joao da Silva Pereira", "150,00", description);
        Principal principal = TestApp.start();
        TableLayout list = principal.findViewById(R.id.tabela_itens);
        // Row 0 is the order added just above, since it is the only order stored.
        list.getChildAt(0).findViewById(R.id.linha_botao_conteudo).performClick();
        SendPed screen = TestApp.next(principal, SendPed.class);
        // Clears the queue so later getNextStartedActivity calls see only intents from taps made
        // in the test; the assertNull checks rely on this.
        shadowOf(screen).clearNextStartedActivities();
        return screen;
    }

    private static File pdf(SendPed screen) {
        // Built from pedidoId, the same name the info text and the content URI carry.
        return new File(screen.getFilesDir(), "Doc-" + screen.pedidoId + ".pdf");
    }

    /** Taps btn_gerar and waits for the PDF thread to end. */
    private static void generate(SendPed screen) throws InterruptedException {
        screen.findViewById(R.id.btn_gerar).performClick();
        // The dialog is already up right after the tap, so the PDF work runs off the main thread.
        assertTrue(screen.progressDialog.isShowing());
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Finds the worker by its type among all live threads and waits at most 20 seconds;
            // with no such thread the loop does nothing.
            if (t instanceof PdfGenerationThread) t.join(20000);
        }
        // Runs what the worker posted back, such as dismissing the dialog and setting the info
        // text or toast.
        TestApp.idle();
        assertFalse(screen.progressDialog.isShowing());
    }

    private static String info(SendPed screen) {
        return ((TextView) screen.findViewById(R.id.datafile)).getText().toString();
    }

    @Test
    public void generateWritesTheReceiptPdf() throws Exception {
        SendPed screen = openOrder();
        assertEquals(screen.getString(R.string.pdfnaogerado), info(screen));

        generate(screen);
        assertNull(ShadowToast.getTextOfLatestToast());
        // Only the file name and the space after it are checked; the rest of the info text is not.
        assertTrue(info(screen).startsWith("Doc-" + screen.pedidoId + ".pdf "));
        String text;
        try (PDDocument doc = Loader.loadPDF(pdf(screen))) {
            assertEquals(1, doc.getNumberOfPages());
            assertEquals(593, doc.getPage(0).getMediaBox().getWidth(), 0.1);
            text = new PDFTextStripper().getText(doc);
        }
        // Label texts come from the screen's own fields; "2024" comes from the stored date
        // 20240315.
        for (String s : new String[]{"Oficina Lima", "Rua A 10", "Centro", "Fone 5555", "CNPJ 123",
                screen.label7, screen.label1, "Joao da Silva Pereira", screen.label2, "150,00",
                screen.label5, screen.label6, "conserto do motor", "revisao geral",
                "Assinatura:", "Maria Souza", "2024"}) {
            assertTrue(s + " in\n" + text, text.contains(s));
        }
    }

    @Test
    public void generationThatFailsSaysNotGenerated() throws Exception {
        // 51 lines: one more than wrapText keeps.
        SendPed screen = openOrder(String.join("\n", Collections.nCopies(51, "item")));
        // The generation fails, so the screen shows a pdfnaogerado toast and leaves no file
        // behind.
        generate(screen);
        assertEquals(screen.getString(R.string.pdfnaogerado), ShadowToast.getTextOfLatestToast());
        assertFalse(pdf(screen).exists());
    }

    @Test
    public void openAndEmailStartIntentsWithTheFileUri() throws Exception {
        SendPed screen = openOrder();
        // An empty file is enough here, because the buttons need the file to exist and nothing
        // reads it.
        new FileOutputStream(pdf(screen)).close();
        Uri uri = Uri.parse("content://br.com.torlavex.recibo.fileprovider/files/Doc-"
                + screen.pedidoId + ".pdf");

        screen.findViewById(R.id.btn_abrir).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(uri, view.getData());
        assertEquals("application/pdf", view.getType());
        // Without the read grant, the viewer could not open the file-provider URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        screen.findViewById(R.id.btn_email).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(screen.getString(R.string.selecioneumaaplicacao),
                chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real ACTION_SEND intent, which carries the same URI as the view
        // intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(screen.getString(R.string.vejaanexo), send.getStringExtra(Intent.EXTRA_TEXT));

        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, email shows the ativewifi dialog instead of starting the
        // chooser.
        shadowOf(cm).setActiveNetworkInfo(null);
        screen.findViewById(R.id.btn_email).performClick();
        TestApp.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.ativewifi), shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void withoutTheFileOpenAndEmailSayNotGenerated() {
        SendPed screen = openOrder();
        screen.findViewById(R.id.btn_abrir).performClick();
        assertEquals(screen.getString(R.string.pdfnaogerado), ShadowToast.getTextOfLatestToast());
        // Resets the toast so the next check sees the email button's own toast, not the one left
        // by open.
        ShadowToast.reset();
        screen.findViewById(R.id.btn_email).performClick();
        assertEquals(screen.getString(R.string.pdfnaogerado), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void backClosesTheScreen() {
        SendPed screen = openOrder();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void textRules() {
        SendPed screen = openOrder();
        // With width 5, "ab ", "cd " and "ef " each take a line, the newline starts "xy", and the
        // remaining slots of the 50 are empty strings.
        String[] lines = screen.wrapText("ab cd ef\nxy", 5);
        assertEquals(50, lines.length);
        assertEquals(Arrays.asList("ab ", "cd ", "ef ", "xy", ""), Arrays.asList(lines).subList(0, 5));
        assertEquals("", lines[49]);
        String[] many = new String[50];
        Arrays.fill(many, "z");
        // Exactly 50 lines fit; with 51 the generation test above fails.
        assertArrayEquals(many, screen.wrapText(String.join("\n", many), 5));

        // The results match (32 - length) / 2 leading spaces: 13 for 6 characters, 14 for 4, and
        // none for a 32-character string.
        assertEquals("             abcdef", screen.centerText("abcdef"));
        assertEquals("              abcd", screen.centerText("abcd"));
        String wide = "12345678901234567890123456789012";
        assertEquals(wide, screen.centerText(wide));

        assertEquals("   ab", screen.prependSpaces("ab", 3));
        // A negative count leaves the text unchanged.
        assertEquals("ab", screen.prependSpaces("ab", -2));
    }
}
