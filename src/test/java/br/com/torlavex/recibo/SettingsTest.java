/*
 * Robolectric tests of the settings screens reached from Principal's drawer: header lines on
 * EditPro, labels and the currency symbol on EditarRotulos with its SelecionarModelosTexto picker,
 * and the signature name on Editor. Each test fills fields, taps save, then reads the stored row
 * back through TestApp.query. Where it matters, the test also checks the change where the app
 * shows it: the header in a generated receipt PDF, the labels as captions of the order list.
 * Robolectric does not hand a finished picker's result to its opener, so returnResult passes it
 * back by hand.
 */
package br.com.torlavex.recibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void headerLinesSaveToProRowOneAndShowOnTheReceipt() throws Exception {
        // The order gives the list a row to open later, and its id names the PDF file.
        long id = TestApp.addOrder("20240105", "Maria", "10,00", "Rent");
        Principal principal = TestApp.start();
        EditPro pro = TestApp.fromDrawer(principal, R.id.nav_cabec, EditPro.class);
        int[] lines = {R.id.txt_linha1, R.id.txt_linha2, R.id.txt_linha3, R.id.txt_linha4, R.id.txt_linha5};
        for (int i = 0; i < 5; i++) ((EditText) pro.findViewById(lines[i])).setText("Header line " + (i + 1));
        pro.findViewById(R.id.btn_salvar).performClick();
        // Saving finishes the screen.
        assertTrue(pro.isFinishing());
        assertEquals("Header line 5", TestApp.query("select linha5 from pro where _id=1"));

        // Principal is still the screen underneath; its first row opens SendPed for this order.
        inFirstRow(principal, R.id.linha_botao_conteudo).performClick();
        SendPed send = TestApp.next(principal, SendPed.class);
        send.findViewById(R.id.btn_gerar).performClick();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Join without a timeout: the test waits as long as the worker runs.
            if (t instanceof PdfGenerationThread) t.join();
        }
        TestApp.idle();
        try (PDDocument pdf = Loader.loadPDF(new File(send.getFilesDir(), "Doc-" + id + ".pdf"))) {
            String text = new PDFTextStripper().getText(pdf);
            for (int i = 1; i <= 5; i++) assertTrue(text, text.contains("Header line " + i));
        }
    }

    @Test
    public void labelsWithPickedSymbolSaveAndCaptionTheOrderList() {
        TestApp.addOrder("20240105", "Maria", "10,00", "Rent");
        Principal principal = TestApp.start();
        EditarRotulos labels = TestApp.fromDrawer(principal, R.id.nav_config, EditarRotulos.class);
        Button sigla = labels.findViewById(R.id.btn_sigla);
        // "$" is the default symbol before any pick.
        assertEquals("$", sigla.getText().toString());
        ((EditText) labels.findViewById(R.id.linha1)).setText("Paid by");
        ((EditText) labels.findViewById(R.id.linha2)).setText("Sum");
        ((EditText) labels.findViewById(R.id.linha6)).setText("Reason");

        SelecionarModelosTexto picker = openPicker(labels);
        TableLayout symbols = picker.findViewById(R.id.show_itens_modelos);
        // The picker lists 53 symbol rows.
        assertEquals(53, symbols.getChildCount());
        for (int i = 0; i < symbols.getChildCount(); i++) {
            View row = symbols.getChildAt(i);
            // Taps the row whose symbol is "€"; the loop still visits every row.
            if (((TextView) row.findViewById(R.id.sigla)).getText().toString().equals("€")) {
                row.findViewById(R.id.btn_select).performClick();
            }
        }
        // The button shows the pick only after the result is passed back here.
        returnResult(picker, labels);
        assertEquals("€", sigla.getText().toString());

        labels.findViewById(R.id.btn_gravar).performClick();
        assertTrue(labels.isFinishing());
        // The symbol is stored in column lbl4 of device row 1.
        assertEquals("€", TestApp.query("select lbl4 from device where _id=1"));
        // Reruns Principal's onStart; the test expects this to reload the captions from the saved
        // labels.
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(principal);
        assertEquals("Paid by", caption(principal, R.id.rt_linha1));
        assertEquals("Sum", caption(principal, R.id.rt_linha2));
        // Field linha6 captions the list's third column, rt_linha3.
        assertEquals("Reason", caption(principal, R.id.rt_linha3));
    }

    @Test
    public void signatureNameSavesToModelosRowOne() {
        Principal principal = TestApp.start();
        Editor editor = TestApp.fromDrawer(principal, R.id.nav_sign, Editor.class);
        ((EditText) editor.findViewById(R.id.nomeass)).setText("Ana Souza");
        // imageButton4 saves the name here, shows the gravado toast and finishes Editor.
        editor.findViewById(R.id.imageButton4).performClick();
        assertEquals(editor.getString(R.string.gravado), ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        assertEquals("Ana Souza", TestApp.query("select nomeass from modelos where _id=1"));
        // A fresh Editor loads the saved name back from the database.
        Editor again = TestApp.fromDrawer(principal, R.id.nav_sign, Editor.class);
        assertEquals("Ana Souza", ((EditText) again.findViewById(R.id.nomeass)).getText().toString());
    }

    @Test
    public void emptyRequiredLabelIsFlaggedAndNothingSaved() {
        EditarRotulos labels = TestApp.fromDrawer(TestApp.start(), R.id.nav_config, EditarRotulos.class);
        ((EditText) labels.findViewById(R.id.linha1)).setText("Paid by");
        EditText line7 = labels.findViewById(R.id.linha7);
        line7.setText("");
        labels.findViewById(R.id.btn_gravar).performClick();
        assertEquals(labels.getString(R.string.preenchimento), line7.getError().toString());
        assertFalse(labels.isFinishing());
        // lbl1 still holds its default, so the "Paid by" typed into linha1 was not written either.
        assertEquals("Received from", TestApp.query("select lbl1 from device where _id=1"));
    }

    @Test
    public void pickerLeftWithoutChoiceKeepsTheSymbol() {
        EditarRotulos labels = TestApp.fromDrawer(TestApp.start(), R.id.nav_config, EditarRotulos.class);
        SelecionarModelosTexto picker = openPicker(labels);
        // Leaves the picker by the back key without choosing a symbol.
        picker.onBackPressed();
        returnResult(picker, labels);
        assertEquals("$", ((Button) labels.findViewById(R.id.btn_sigla)).getText().toString());
    }

    private static SelecionarModelosTexto openPicker(EditarRotulos labels) {
        labels.findViewById(R.id.btn_sigla).performClick();
        return TestApp.next(labels, SelecionarModelosTexto.class);
    }

    /** Hands what the picker left as its result back to the screen that opened it. */
    private static void returnResult(SelecionarModelosTexto picker, EditarRotulos labels) {
        assertTrue(picker.isFinishing());
        ShadowActivity done = shadowOf(picker);
        // Looks up the request by the picker's intent and delivers the picker's result code and
        // data to EditarRotulos' onActivityResult.
        shadowOf(labels).receiveResult(picker.getIntent(), done.getResultCode(), done.getResultIntent());
    }

    private static View inFirstRow(Principal principal, int id) {
        // Row 0 of the order list, the first order stored.
        return ((TableLayout) principal.findViewById(R.id.tabela_itens)).getChildAt(0).findViewById(id);
    }

    private static String caption(Principal principal, int id) {
        return ((TextView) inFirstRow(principal, id)).getText().toString();
    }
}
