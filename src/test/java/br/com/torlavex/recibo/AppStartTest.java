/*
 * Robolectric tests of app start-up. The first test launches Principal through TestApp and prints
 * each listed row's date and first line. It then checks the rows that start-up leaves in the
 * device and pro tables. The second test checks ObjectWrapper.Stub.asInterface for a null, a local
 * stub and a plain Binder.
 */
package br.com.torlavex.recibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Binder;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dynamic.wrapper.ObjectWrapper;

/** The app's start: the README's start command runs this class. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensPrincipalWithTheOrderList() {
        Principal principal = TestApp.start();
        TableLayout list = principal.findViewById(R.id.tabela_itens);
        // The printed rows are the visible output of running this class.
        System.out.println("Principal is open: " + list.getChildCount() + " order(s) listed");
        for (int i = 0; i < list.getChildCount(); i++) {
            TableRow row = (TableRow) list.getChildAt(i);
            System.out.println("  " + ((TextView) row.findViewById(R.id.dataaula)).getText()
                    + " " + ((TextView) row.findViewById(R.id.linha1)).getText());
        }

        SQLiteDatabase db = TestApp.db();
        // Row 1 of device holds the screen's two sizes and the caption lbl1 that order rows show.
        Cursor device = db.rawQuery("select largura, altura, lbl1 from device where _id=1", null);
        assertTrue(device.moveToFirst());
        // Portrait: the width (largura) comes from the screen's longer side.
        assertTrue(device.getInt(0) > device.getInt(1) && device.getInt(1) > 0);
        assertEquals("Received from", device.getString(2));
        device.close();
        Cursor pro = db.rawQuery("select linha1 from pro where _id=1", null);
        // Start-up leaves exactly one pro row.
        assertEquals(1, pro.getCount());
        pro.close();
        db.close();
    }

    @Test
    public void objectWrapperStubAsInterface() {
        // A null binder yields null instead of a proxy.
        assertNull(ObjectWrapper.Stub.asInterface(null));

        ObjectWrapper.Stub local = new ObjectWrapper.Stub();
        // A local Stub is returned as is, with no proxy around it.
        assertSame(local, ObjectWrapper.Stub.asInterface(local));

        Binder remote = new Binder();
        // A plain Binder has no local interface, so it is wrapped in a proxy whose asBinder gives
        // back that same Binder.
        ObjectWrapper proxy = ObjectWrapper.Stub.asInterface(remote);
        assertNotNull(proxy);
        assertSame(remote, proxy.asBinder());
    }
}
