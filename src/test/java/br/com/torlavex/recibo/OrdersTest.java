/*
 * Robolectric tests of the order list in Principal and of the NovoAssunto and EditarAssunto
 * screens. They cover the ten-row pages listed newest first and the paging buttons at both ends.
 * They also cover search submit and reset, date picking and saving, and long-press delete. The
 * options menu, permission requests and the Portuguese format are tested last. The helpers read
 * TextViews by id and reach rows of tabela_itens, and each click idles the looper so its work has
 * run before the asserts.
 */
package br.com.torlavex.recibo;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static TableLayout list(Principal p) {
        return p.findViewById(R.id.tabela_itens);
    }

    static String cell(Principal p, int row, int id) {
        return ((TextView) list(p).getChildAt(row).findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        TestApp.idle();
    }

    /** Taps the date and picks y-m-d in the picker that opens; returns the month shown first. */
    static int pick(Activity a, int y, int m, int d) {
        click(a, R.id.data);
        DatePickerDialog dlg = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are 0-based, so a return of 0 means January.
        int shown = dlg.getDatePicker().getMonth();
        // The month here is 0-based too: 11 is December and 1 is February.
        dlg.updateDate(y, m, d);
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        return shown;
    }

    @Test
    public void listsTenNewestFirstWithCaptions() {
        // Twelve orders dated 20240110 to 20240121, with first lines c10 to c21 and third line x.
        for (int i = 10; i <= 21; i++) TestApp.addOrder("202401" + i, "c" + i, null, "x");
        Principal p = TestApp.start();
        assertEquals(10, list(p).getChildCount());
        // Newest comes first, and yyyyMMdd is shown as yyyy-MM-dd.
        assertEquals("2024-01-21", cell(p, 0, R.id.dataaula));
        assertEquals("c21", cell(p, 0, R.id.linha1));
        assertEquals("Received from", cell(p, 0, R.id.rt_linha1));
        assertEquals("The amount of", cell(p, 0, R.id.rt_linha2));
        assertEquals("for", cell(p, 0, R.id.rt_linha3));
        // Row 9 is c12, so c11 and c10 fall on the next page.
        assertEquals("c12", cell(p, 9, R.id.linha1));
    }

    @Test
    public void pagingStaysWithinBounds() {
        for (int i = 10; i <= 21; i++) TestApp.addOrder("202401" + i, "c" + i, null, "x");
        Principal p = TestApp.start();
        // On the first page, menos leaves the page as it is.
        click(p, R.id.btn_menos);
        assertEquals("c21", cell(p, 0, R.id.linha1));
        click(p, R.id.btn_mais);
        // The second page holds the remaining two orders, with c11 first.
        assertEquals(2, list(p).getChildCount());
        assertEquals("c11", cell(p, 0, R.id.linha1));
        // On the last page, mais does nothing.
        click(p, R.id.btn_mais);
        assertEquals("c11", cell(p, 0, R.id.linha1));
        click(p, R.id.btn_menos);
        assertEquals(10, list(p).getChildCount());
        assertEquals("c21", cell(p, 0, R.id.linha1));
    }

    @Test
    public void searchFiltersOnSubmitAndEmptyOrCloseRestores() {
        TestApp.addOrder("20240101", "Ana", null, "aluguel");
        TestApp.addOrder("20240102", "Bia", null, "zebra");
        TestApp.addOrder("20240103", "Caio", null, "luz");
        Principal p = TestApp.start();
        SearchView search = p.findViewById(R.id.searchView1);
        // Without submit the list is not filtered. Submitting "zebr" matches Bia's third line
        // "zebra".
        search.setQuery("zebr", false);
        assertEquals(3, list(p).getChildCount());
        search.setQuery("zebr", true);
        assertEquals(1, list(p).getChildCount());
        assertEquals("Bia", cell(p, 0, R.id.linha1));
        // An empty query restores all three orders.
        search.setQuery("", false);
        assertEquals(3, list(p).getChildCount());
        search.setQuery("zebr", true);
        // Closing the search view after a filtered submit also restores all three.
        search.setIconified(true);
        assertEquals(3, list(p).getChildCount());
    }

    @Test
    public void fabAddsOrderWithPickedDate() {
        Principal p = TestApp.start();
        click(p, R.id.fab);
        NovoAssunto novo = TestApp.next(p, NovoAssunto.class);
        assertEquals("Received from", text(novo, R.id.lbl_linha1));
        assertEquals("for", text(novo, R.id.lbl_linha3));
        // A new order's date defaults to today, shown as yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(novo, R.id.data));
        pick(novo, 2023, 11, 31);
        assertEquals("2023-12-31", text(novo, R.id.data));
        ((EditText) novo.findViewById(R.id.txt_linha1)).setText("Ana");
        click(novo, R.id.btn_gravar_assunto);
        assertTrue(novo.isFinishing());
        // Dates are stored as yyyyMMdd, and a new order gets status Ativo.
        assertEquals("20231231", TestApp.query("select data from pedidos where linha1='Ana' and status='Ativo'"));
        // Running onStart again reloads the list, as happens on return from NovoAssunto.
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(p);
        assertEquals("Ana", cell(p, 0, R.id.linha1));
    }

    @Test
    public void editarLoadsAndUpdatesOrder() {
        TestApp.addOrder("20240105", "Ana", null, "aluguel");
        Principal p = TestApp.start();
        list(p).getChildAt(0).findViewById(R.id.editar).performClick();
        EditarAssunto edit = TestApp.next(p, EditarAssunto.class);
        assertEquals("Ana", text(edit, R.id.txt_linha1));
        assertEquals("aluguel", text(edit, R.id.txt_linha3));
        assertEquals("2024-01-05", text(edit, R.id.data));
        // The picker opens on the stored date's month, January (0). Picking month 1 day 29 gives
        // the leap day 2024-02-29.
        assertEquals(0, pick(edit, 2024, 1, 29));
        assertEquals("2024-02-29", text(edit, R.id.data));
        ((EditText) edit.findViewById(R.id.txt_linha1)).setText("Bia");
        click(edit, R.id.btn_gravar_assunto);
        // A successful update shows the "Gravado" toast and closes the editor.
        assertEquals("Gravado", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        assertEquals("20240229", TestApp.query("select data from pedidos where linha1='Bia'"));
    }

    @Test
    public void longPressDeleteAsksThenNaoKeepsAndSimDeletes() {
        TestApp.addOrder("20240101", "Ana", null, "");
        TestApp.addOrder("20240102", "Bia", null, "");
        Principal p = TestApp.start();
        // Negative keeps both orders. Positive then deletes row 0, which is Bia as the newest
        // order.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            list(p).getChildAt(0).findViewById(R.id.deletar).performLongClick();
            AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Confirma a exclusão?", shadowOf(dlg).getMessage().toString());
            dlg.getButton(button).performClick();
            TestApp.idle();
        }
        assertEquals(1, list(p).getChildCount());
        assertEquals("Ana", cell(p, 0, R.id.linha1));
        assertEquals("1", TestApp.query("select count(*) from pedidos"));
    }

    @Test
    public void optionsMenuOpensAjuda() {
        Principal p = TestApp.start();
        // action_settings opens Ajuda, whose status bar must carry colorPrimaryDark.
        shadowOf(p).clickMenuItem(R.id.action_settings);
        Ajuda ajuda = TestApp.next(p, Ajuda.class);
        assertEquals(ajuda.getResources().getColor(R.color.colorPrimaryDark),
                ajuda.getWindow().getStatusBarColor());
    }

    @Test
    public void asksPermissionsWhenEitherIsMissingAndReportsResult() {
        String[] both = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Only CAMERA is granted. Start-up still requests both permissions, in this order, under
        // request code 1.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(both[0]);
        Principal p = TestApp.start();
        ShadowActivity.PermissionsRequest req = shadowOf(p).getLastRequestedPermission();
        assertEquals(1, req.requestCode);
        assertArrayEquals(both, req.requestedPermissions);
        // Both granted gives the "Permissões concedidas" toast.
        p.onRequestPermissionsResult(1, both, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals("Permissões concedidas", ShadowToast.getTextOfLatestToast());
        // Any denial instead shows the ativarpermissoes dialog.
        p.onRequestPermissionsResult(1, both, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        assertEquals(p.getString(R.string.ativarpermissoes),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // With both granted, starting requests nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(both);
        assertNull(shadowOf(TestApp.start()).getLastRequestedPermission());
    }

    @Test
    @Config(qualifiers = "pt-rBR")
    public void portugueseShowsDayMonthYear() {
        TestApp.addOrder("20240105", "Ana", null, "");
        Principal p = TestApp.start();
        assertEquals("05/01/2024", cell(p, 0, R.id.dataaula));
        assertEquals("Recebemos de", cell(p, 0, R.id.rt_linha1));
        click(p, R.id.fab);
        NovoAssunto novo = TestApp.next(p, NovoAssunto.class);
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), text(novo, R.id.data));
        pick(novo, 2023, 11, 31);
        assertEquals("31/12/2023", text(novo, R.id.data));
        // The new order was never saved, so Principal's row 0 is still the 20240105 order.
        list(p).getChildAt(0).findViewById(R.id.editar).performClick();
        EditarAssunto edit = TestApp.next(p, EditarAssunto.class);
        assertEquals("05/01/2024", text(edit, R.id.data));
        pick(edit, 2024, 1, 29);
        assertEquals("29/02/2024", text(edit, R.id.data));
    }
}
