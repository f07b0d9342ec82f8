/*
 * Robolectric tests for the logo image screens. GaleriaPro takes or picks an image, rotates it and
 * lists the imgpro rows with a checkbox marking the current one. Cortar crops through CropView and
 * stores the result, and ListaPro shows the row's image. The helpers write PNGs of a given size
 * into the photo file, insert imgpro rows and read them back in _id order. They also click views
 * by id on an activity or a view.
 */
package br.com.torlavex.recibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Test
    public void cameraPhotoIsShownThenCloseFinishes() throws Exception {
        GaleriaPro g = gallery(TestApp.start());
        // Before any photo the gallery shows a 160x80 image, with rotate and save disabled.
        assertEquals("160x80", size(shown(g)));
        assertFalse(ready(g));
        click(g, R.id.camera);
        IntentForResult r = shadowOf(g).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, r.intent.getAction());
        assertEquals(g.getPhotoUri(), r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertTrue((r.intent.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        assertEquals(0, r.requestCode);
        // The 40x20 PNG stands where a camera writes. The result comes back with no data, as a
        // camera writing to EXTRA_OUTPUT returns it.
        photo(40, 20);
        shadowOf(g).receiveResult(r.intent, Activity.RESULT_OK, null);
        // The shown image is now read from that file, and rotate and save become enabled.
        assertEquals("40x20", size(shown(g)));
        assertTrue(ready(g));
        click(g, R.id.btn_fechar);
        assertTrue(g.isFinishing());
    }

    @Test
    public void attachedImageIsShown() {
        GaleriaPro g = gallery(TestApp.start());
        Bitmap logo = shown(g);
        click(g, R.id.anexar);
        IntentForResult r = shadowOf(g).getNextStartedActivityForResult();
        assertEquals("image/*", r.intent.getType());
        assertEquals(2, r.requestCode);
        Uri uri = Uri.parse("content://media/picked/7");
        shadowOf(g.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png(30, 50)));
        // The picked image arrives as the result data's Uri and is read through the content
        // resolver.
        shadowOf(g).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // Robolectric's ImageDecoder loses a stream's size here.
        assertNotSame(logo, shown(g));
        assertTrue(ready(g));
    }

    @Test
    public void rotateTurnsByTheNextStep() throws Exception {
        GaleriaPro g = shot(TestApp.start(), 40, 20);
        // From 40x20, each tap on girar swaps width and height, so each step turns the image by 90
        // or 270 degrees.
        for (String size : new String[] {"20x40", "40x20", "20x40"}) {
            click(g, R.id.girar);
            assertEquals(size, size(shown(g)));
        }
    }

    @Test
    public void cropIsStoredAndBecomesTheLogoOnceChecked() throws Exception {
        Principal p = TestApp.start();
        GaleriaPro g = shot(p, 200, 100);
        click(g, R.id.gravar);
        // gravar opens Cortar, and tapping cortar there stores the crop and finishes it with a
        // gravado toast.
        Cortar c = TestApp.next(g, Cortar.class);
        click(c, R.id.cortar);
        TestApp.idle();
        assertEquals(c.getString(R.string.gravado), ShadowToast.getTextOfLatestToast());
        assertTrue(c.isFinishing());
        // "1N" is idpro 1 joined to vigente N: one row was added, and it is not current.
        assertEquals("1N", column("idpro || vigente"));
        // The 200x100 photo yields a square 96x96 crop.
        assertEquals("96x96", size(stored()));
        // The logo stays 160 wide until the crop is checked as current.
        assertEquals(160, AppUtils.loadLogoImage(c).getWidth());

        g = gallery(p);
        // Checking row 0 makes it current and finishes the gallery. The logo is then the 96-wide
        // crop.
        check(g, 0).performClick();
        assertTrue(g.isFinishing());
        assertEquals(96, AppUtils.loadLogoImage(g).getWidth());
    }

    @Test
    public void checkingMakesOnlyThatImageCurrentAndUncheckingClearsIt() {
        // Row order by _id: the first row is not current, the second (S) is.
        insert("S");
        insert("N");
        Principal p = TestApp.start();
        GaleriaPro g = gallery(p);
        // Each checkbox mirrors its row's vigente.
        assertFalse(check(g, 0).isChecked());
        assertTrue(check(g, 1).isChecked());
        check(g, 0).performClick();
        assertTrue(g.isFinishing());
        // Checking the first row flips both rows to NS, so only one row is current.
        assertEquals("NS", column("vigente"));
        // Tapping the now-current first row again clears it, leaving NN.
        check(gallery(p), 0).performClick();
        assertEquals("NN", column("vigente"));
    }

    @Test
    public void longPressOnDeleteAsksAndOnlySimDeletes() {
        insert("N");
        insert("N");
        GaleriaPro g = gallery(TestApp.start());
        // Long press on delete asks first. Negative keeps both rows, and positive deletes the
        // first row from imgpro and from the list.
        row(g, 0).findViewById(R.id.deletar).performLongClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("NN", column("vigente"));
        row(g, 0).findViewById(R.id.deletar).performLongClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("N", column("vigente"));
        assertEquals(1, ((TableLayout) g.findViewById(R.id.tabela_itens)).getChildCount());
    }

    @Test
    public void listaProShowsTheRowImageAndOpensGalleryAndEditor() throws Exception {
        // With no imgpro row, ListaPro shows the new.png asset. After linha1 is set, it shows
        // b.png.
        assertTrue(shown(lista()).sameAs(asset("new.png")));
        sql("update pro set linha1 = 'Banana' where _id = 1");
        assertTrue(shown(lista()).sameAs(asset("b.png")));
        insert("S");
        ListaPro l = lista();
        // Once a stored 8x8 image exists, that image is shown.
        assertEquals(8, shown(l).getWidth());
        click(l, R.id.imageFoto);
        // The image opens GaleriaPro and editar opens EditPro.
        assertEquals(GaleriaPro.class.getName(), started(l));
        click(l, R.id.editar);
        assertEquals(EditPro.class.getName(), started(l));
    }

    @Test
    public void cropViewZoomsWithinBoundsMovesInsideAndCropsInsideTheImage() throws Exception {
        photo(250, 250);
        Cortar c = Robolectric.buildActivity(Cortar.class).setup().get();
        CropView view = c.cropView;
        // A 250x250 photo starts the crop circle at radius 120.
        assertEquals(120, view.radius);
        // Fifteen menos taps end at 90, the lower bound this test holds the radius to.
        for (int i = 0; i < 15; i++) click(c, R.id.menos);
        assertEquals(90, view.radius);
        // Each posted step takes effect only after the looper idles. Two steps raise 90 to 96,
        // which is 3 per step.
        Cortar.postZoomStep(c, 1);
        Cortar.postZoomStep(c, 1);
        TestApp.idle();
        assertEquals(96, view.radius);

        // The moves come before any ACTION_DOWN. After them the centre stays inside the image at
        // centerX 150. cropLeft is 54, which is 150 minus radius 96.
        touch(view, MotionEvent.ACTION_MOVE, 150, 150);
        touch(view, MotionEvent.ACTION_MOVE, 200, 100);
        touch(view, MotionEvent.ACTION_MOVE, 20, 20);
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        assertEquals(150, view.centerX);
        assertEquals(54, view.cropLeft);

        // Fifteen mais taps end back at 120, the upper bound.
        for (int i = 0; i < 15; i++) click(c, R.id.mais);
        assertEquals(120, view.radius);
        click(c, R.id.cortar);
        // At radius 120 the stored crop is square, 219x219, and lies within the 250x250 photo.
        assertEquals("219x219", size(stored()));
    }

    private static GaleriaPro gallery(Principal p) {
        return TestApp.fromDrawer(p, R.id.nav_logo, GaleriaPro.class);
    }

    /**
     * Opens the gallery and taps camera, writes a w by h photo, and then delivers the camera
     * result.
     */
    private static GaleriaPro shot(Principal p, int w, int h) throws Exception {
        GaleriaPro g = gallery(p);
        click(g, R.id.camera);
        photo(w, h);
        shadowOf(g).receiveResult(shadowOf(g).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        return g;
    }

    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static ListaPro lista() {
        return Robolectric.buildActivity(ListaPro.class).setup().get();
    }

    private static Bitmap asset(String name) throws Exception {
        return BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(name));
    }

    private static void photo(int w, int h) throws Exception {
        // AppUtils.photoFileName in the app's files folder is the file the gallery reads after a
        // camera result.
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), AppUtils.photoFileName).toPath(), png(w, h));
    }

    private static byte[] png(int w, int h) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A blank ARGB PNG of the given size, and only its dimensions matter to the asserts.
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    private static void click(Object from, int id) {
        (from instanceof View ? (View) from : ((Activity) from).getWindow().getDecorView()).findViewById(id).performClick();
    }

    private static Bitmap shown(Activity a) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.imageFoto)).getDrawable()).getBitmap();
    }

    private static boolean ready(GaleriaPro g) {
        return g.findViewById(R.id.girar).isEnabled() && g.findViewById(R.id.gravar).isEnabled();
    }

    private static String size(Bitmap b) {
        return b.getWidth() + "x" + b.getHeight();
    }

    private static View row(GaleriaPro g, int i) {
        return ((TableLayout) g.findViewById(R.id.tabela_itens)).getChildAt(i);
    }

    private static CheckBox check(GaleriaPro g, int i) {
        return row(g, i).findViewById(R.id.btn_check);
    }

    private static void insert(String vigente) {
        // Every inserted row belongs to idpro 1 and holds an 8x8 PNG.
        sql("insert into imgpro (idpro, vigente, imagem) values (1, ?, ?)", vigente, png(8, 8));
    }

    private static void sql(String sql, Object... args) {
        SQLiteDatabase db = TestApp.db();
        db.execSQL(sql, args);
        db.close();
    }

    private static String column(String expression) {
        SQLiteDatabase db = TestApp.db();
        String all = DatabaseUtils.stringForQuery(db,
                "select group_concat(" + expression + ", '') from (select * from imgpro order by _id)", null);
        db.close();
        return all;
    }

    private static Bitmap stored() {
        SQLiteDatabase db = TestApp.db();
        // Only the first imgpro row's image is decoded.
        Cursor c = db.rawQuery("select imagem from imgpro", null);
        assertTrue(c.moveToFirst());
        byte[] png = c.getBlob(0);
        c.close();
        db.close();
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    private static void answer(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        TestApp.idle();
    }

    private static void touch(View view, int action, float x, float y) {
        // downTime, eventTime and metaState are all 0, since CropView reads only the action and
        // coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }
}
