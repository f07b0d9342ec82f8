/*
 * Crop screen. onCreate loads the saved photo file into a CropView and wires the close, zoom and
 * crop buttons. saveCrop stores a bitmap as a PNG row in imgpro. Zoom steps reach the view through
 * postZoomStep, which queues them on the main looper.
 */
package br.com.torlavex.recibo;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class Cortar extends Activity {
    ImageButton cortar;
    FrameLayout frame;
    CropView cropView;
    ImageButton menos;
    ImageButton mais;
    Bitmap bitmap;
    /**
     * Nothing in this class sets it, so it stays empty unless set from outside; saveCrop passes it
     * to AppUtils.formatDateForDatabase as the row date.
     */
    String dateText = "";
    DatabaseHelper dbHelper;
    SQLiteDatabase db;

    // Posts the crop view update to the main thread.
    static void postZoomStep(final Cortar cortar, final int direction) {
        // The Handler is bound to the main looper, so this can be called from any thread; each
        // call queues one ZoomRunnable carrying the given direction.
        new Handler(Looper.getMainLooper()).post(new ZoomRunnable(cortar, direction));
    }

    public void saveCrop(Bitmap anImage) {
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 90 does not change the bytes produced.
            anImage.compress(Bitmap.CompressFormat.PNG, 90, stream);
            byte[] byteArray = stream.toByteArray();
            this.dbHelper = new DatabaseHelper(getBaseContext());
            this.db = this.dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // Every crop is filed under idpro 1 and starts with vigente N, so it is not the marked
            // image until that flag is changed.
            values.put("idpro", 1);
            values.put("data", AppUtils.formatDateForDatabase(this.dateText));
            values.put("vigente", "N");
            values.put("mensagem", "Lembrete");
            values.put("imagem", byteArray);
            this.db.insert("imgpro", null, values);
            // Database and helper are opened for this one insert and closed right after it, so
            // nothing stays open between crops.
            this.db.close();
            this.dbHelper.close();
            values.clear();
            Toast.makeText(getApplicationContext(), getString(R.string.gravado), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cortar_layout);
        File file = new File(getFilesDir(), AppUtils.photoFileName);
        // With no photo file, bitmap stays null and CropView is built with null.
        if (file.exists()) {
            this.bitmap = BitmapFactory.decodeFile(file.getPath());
        }
        this.cropView = new CropView(getApplicationContext(), this.bitmap);
        this.frame = (FrameLayout) findViewById(R.id.frame1);
        this.frame.addView(this.cropView);
        ((ImageButton) findViewById(R.id.btn_fechar)).setOnClickListener(new CortarCloseClickListener(this));
        this.mais = (ImageButton) findViewById(R.id.mais);
        // Each zoom button has two handlers: a tap runs the click listener, and a long press runs
        // the hold listener.
        this.mais.setOnLongClickListener(new IncrementHoldListener(this));
        this.mais.setOnClickListener(new ZoomInClickListener(this));
        this.cortar = (ImageButton) findViewById(R.id.cortar);
        this.cortar.setOnClickListener(new CropConfirmClickListener(this));
        this.menos = (ImageButton) findViewById(R.id.menos);
        this.menos.setOnLongClickListener(new DecrementHoldListener(this));
        this.menos.setOnClickListener(new ZoomOutClickListener(this));
    }
}
