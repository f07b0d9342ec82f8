/*
 * Shows one order and the state of its PDF file. onCreate reads the order id from the idped extra,
 * then in three separate open, query and close passes loads the order's date and text from
 * pedidos, the lines of pro row 1, and the labels and image size of device row 1 into fields. The
 * three buttons get listeners built on this activity. wrapText, centerText and prependSpaces lay
 * text out in fixed-width lines, and the ad views follow the activity lifecycle.
 */
package br.com.torlavex.recibo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SendPed extends Activity {

    ProgressDialog progressDialog;
    TextView fileInfoText;
    DatabaseHelper dbHelper;
    SQLiteDatabase database;
    InterstitialAd interstitialAd;

    int pedidoId;
    String pedidoIdText;
    String dateText;
    String line1;
    String line2;
    String line3;

    String proLine1;
    String proLine2;
    String proLine3;
    String proLine4;
    String proLine5;

    String label1;
    String label2;
    String label3;
    String label4;
    String label5;
    String label6;
    String label7;

    /**
     * Creation time of this screen in the locale's format, set in onCreate; it stays empty if
     * formatting throws.
     */
    String createdAt = "";
    private AdView adView;

    Button generateButton;
    Button openButton;
    Button emailButton;

    int quality;
    int statusCode = 0;
    String statusFlag = "N";

    /**
     * Image size read from device row 1, then shrunk in onCreate by the percentage for the quality
     * level.
     */
    int imageHeight;
    int imageWidth;

    /**
     * The interstitial is shown after the default back handling, and only if it has finished
     * loading; otherwise nothing more happens.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Splits text at newlines, then word-wraps each piece longer than maxLineLength at spaces,
     * writing lines into a fixed array of 50 slots. Wrapped lines keep a trailing space after each
     * word, and the caller gets all 50 slots, the unused ones empty. The text must yield at most
     * 50 lines, the size of the array.
     */
    final String[] wrapText(String text, int maxLineLength) {

        String[] lines = new String[50];
        String line = "";
        int linecount = 0;
        int linecharcount = 0;

        // Slots start as empty strings, so every returned slot is non-null.
        for (int i = 0; i < lines.length; i++) {
            lines[i] = "";
        }

        //----------------------------------------------------------------------------------
        // Wrap line breaks ----------------------------------------------------------------
        //----------------------------------------------------------------------------------

        String[] brkLines = text.split("\n");

        // Each newline-separated piece is handled alone; split drops trailing empty pieces, so
        // text ending in newlines adds no slots.
        for (int k = 0; k < brkLines.length; k++) {

            // A piece exactly maxLineLength long is copied whole; only longer pieces are wrapped.
            if (brkLines[k].length() > maxLineLength) {

                String[] wordbylines = brkLines[k].split(" ");

                // The counter and buffer restart for each wrapped piece so no words carry over
                // from the previous one.
                linecharcount = 0;
                line = "";

                for (int wl = 0; wl < wordbylines.length; wl++) {

                    // Each word counts its following space, so "ab" adds 3. A word wider than a
                    // whole line still opens its own line.
                    linecharcount = linecharcount + (wordbylines[wl].length() + 1);

                    // With maxLineLength 10 and "hello world foo": hello brings the count to 6,
                    // world to 12 so "hello " is stored and the count restarts at 6, foo reaches
                    // 10 and fits, ending with "world foo ".
                    if (linecharcount <= maxLineLength || line.length() == 0) {
                        line += wordbylines[wl] + " ";
                    } else {
                        // Zeroing and then adding the word back leaves the count equal to the new
                        // line's length, trailing space included.
                        linecharcount = 0;
                        lines[linecount] = line;
                        linecount = linecount + 1;
                        line = wordbylines[wl] + " ";
                        linecharcount = linecharcount + (wordbylines[wl].length() + 1);
                    }

                }

                // The buffer holds at least the last word plus its space here, so this stores the
                // final wrapped line.
                if (line.length() > 0) {
                    lines[linecount] = line;
                    linecount = linecount + 1;
                }

            } else {
                // Short pieces keep their text as is, with no trailing space; an empty piece from
                // two newlines in a row becomes an empty slot, like an unused one.
                lines[linecount] = brkLines[k];
                linecount = linecount + 1;
            }

        }

        return lines;

    }

    /**
     * Left-pads text to centre it in a 32-character line: a 10-character string gets (32 - 10) / 2
     * = 11 spaces. Odd gaps round down, and text of 31 or more characters gets no padding because
     * the count is zero or negative.
     */
    public String centerText(String texto) {

        int prespace;

        prespace = 32 - texto.length();
        prespace = prespace / 2;

        for (int i = 0; i < prespace; i++) {
            texto = " " + texto;
        }

        return texto;

    }

    /**
     * Adds prepend spaces before the text; zero or a negative count returns it unchanged.
     */
    public String prependSpaces(String texto, int prepend) {

        for (int i = 0; i < prepend; i++) {
            texto = " " + texto;
        }

        return texto;

    }

    /**
     * Shows the PDF name and last-modified time for this order, or the pdfnaogerado message when
     * no file exists. The file is looked up in app-internal storage as docPrefix plus the id, so
     * pedidoId must be set first; the time is day-first for pt and year-first otherwise.
     */
    public void showPdfInfo() {

        String formattedDate ="";

        final Locale locale = Locale.getDefault();
        String language = locale.getLanguage();

        DateFormat df;
        fileInfoText = (TextView) findViewById(R.id.datafile);
        File file = new File(getFilesDir(), AppUtils.docPrefix + this.pedidoId + ".pdf");
        if (file.exists()) {
            Date lastModDate = new Date(file.lastModified());
            if (language.equals("pt")) {
                df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            } else {
                df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            }
            formattedDate = df.format(lastModDate);
            fileInfoText.setText(file.getName() + " " + formattedDate);
        } else {
            fileInfoText.setText(getResources().getString(R.string.pdfnaogerado));
        }

    }

    /**
     * Builds the screen in a fixed order: layout, status bar colour, ads, the creation time, then,
     * when there is an intent, the three database reads, the PDF status and the button listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle params;
        Intent intent;

        setContentView(R.layout.send_ped);

        // setStatusBarColor exists only from API 21, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        adView = (AdView) this.findViewById(R.id.adView_sendped);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The interstitial starts loading now so it may be ready by the time back is pressed;
        // AdListenerImpl receives its events.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListenerImpl(this));


        final Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        DateFormat df;

        // Any failure while formatting is swallowed and createdAt keeps its empty default.
        try {
            Date createdDate = new Date();
            if (language.equals("pt")) {
                df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            } else {
                df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            }
            createdAt = df.format(createdDate);
        } catch (Exception e) {
        }

        intent = this.getIntent();
        if (intent != null) {

            // The extras are not null-checked; SendPedClickListener always supplies idped, and an
            // absent key reads as 0.
            params = intent.getExtras();
            pedidoId = params.getInt("idped");

            dbHelper = new DatabaseHelper(this);
            database = dbHelper.getWritableDatabase();
            String query = "select * from pedidos where _id=" + pedidoId;
            Cursor cursor = database.rawQuery(query, null);
            // If no row matches, pedidoIdText, dateText and line1 to line3 stay null.
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    pedidoIdText = cursor.getString(cursor.getColumnIndex("_id"));
                    dateText = cursor.getString(cursor.getColumnIndex("data"));
                    // data is taken as YYYYMMDD: characters 0-4 are the year, 4-6 the month and
                    // 6-8 the day, giving DD/MM/YYYY for pt and YYYY-MM-DD otherwise; shorter data
                    // throws.
                    String year = dateText.substring(0, 4);
                    String month = dateText.substring(4, 6);
                    String day = dateText.substring(6, 8);
                    if (language.equals("pt")) {
                        dateText = day + "/" + month + "/" + year;
                    } else {
                        dateText = year + "-" + month + "-" + day;
                    }
                    line1 = cursor.getString(cursor.getColumnIndex("linha1"));
                    line2 = cursor.getString(cursor.getColumnIndex("linha2"));
                    line3 = cursor.getString(cursor.getColumnIndex("linha3"));
                }
            }
            cursor.close();
            database.close();
            dbHelper.close();

            // The helper and database are reopened for each of the three reads and closed right
            // after it.
            dbHelper = new DatabaseHelper(this);
            database = dbHelper.getWritableDatabase();
            // Row 1 of pro is seeded with empty strings when the database is created.
            query = "select * from pro where _id=1";
            cursor = database.rawQuery(query, null);
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    proLine1 = cursor.getString(cursor.getColumnIndex("linha1"));
                    proLine2 = cursor.getString(cursor.getColumnIndex("linha2"));
                    proLine3 = cursor.getString(cursor.getColumnIndex("linha3"));
                    proLine4 = cursor.getString(cursor.getColumnIndex("linha4"));
                    proLine5 = cursor.getString(cursor.getColumnIndex("linha5"));

                }
            }

            cursor.close();
            database.close();
            dbHelper.close();

            dbHelper = new DatabaseHelper(this);
            database = dbHelper.getWritableDatabase();
            // Row 1 of device is seeded at creation with width and height 0 and labels in the
            // device's language.
            query = "select * from device where _id=1";
            cursor = database.rawQuery(query, null);
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    imageHeight = cursor.getInt(cursor.getColumnIndex("altura"));
                    imageWidth = cursor.getInt(cursor.getColumnIndex("largura"));
                    quality = cursor.getInt(cursor.getColumnIndex("qualidade"));
                    label1 = cursor.getString(cursor.getColumnIndex("lbl1"));
                    label2 = cursor.getString(cursor.getColumnIndex("lbl2"));
                    label3 = cursor.getString(cursor.getColumnIndex("lbl3"));
                    label4 = cursor.getString(cursor.getColumnIndex("lbl4"));
                    label5 = cursor.getString(cursor.getColumnIndex("lbl5"));
                    label6 = cursor.getString(cursor.getColumnIndex("lbl6"));
                    label7 = cursor.getString(cursor.getColumnIndex("lbl7"));
                    // The quality read from the row is replaced by 3, so of the three branches
                    // below only the 5 percent one runs.
                    quality = 3;
                    // Level 1 would keep 40 percent of each side and level 2 would keep 60
                    // percent.
                    if (quality == 1) {
                        imageWidth = (imageWidth - ((imageWidth * 60) / 100));
                        imageHeight = (imageHeight - ((imageHeight * 60) / 100));
                    }
                    if (quality == 2) {
                        imageWidth = (imageWidth - ((imageWidth * 40) / 100));
                        imageHeight = (imageHeight - ((imageHeight * 40) / 100));
                    }
                    // Integer arithmetic: width 1000 becomes 1000 - 50 = 950, width 19 stays 19
                    // because 19 * 5 / 100 truncates to 0, and the seeded 0 stays 0.
                    if (quality == 3) {
                        imageWidth = (imageWidth - ((imageWidth * 5) / 100));
                        imageHeight = (imageHeight - ((imageHeight * 5) / 100));
                    }
                }
            }

            cursor.close();
            database.close();
            dbHelper.close();

            // Runs once pedidoId is known, since the file name is built from it.
            showPdfInfo();

            // Each of the three button listeners is constructed with this activity.
            generateButton = (Button) this.findViewById(R.id.btn_gerar);
            generateButton.setOnClickListener(new PdfButtonListener(this));

            openButton = (Button) this.findViewById(R.id.btn_abrir);
            openButton.setOnClickListener(new OpenPdfClickListener(this));

            emailButton = (Button) this.findViewById(R.id.btn_email);
            emailButton.setOnClickListener(new EmailClickListener(this));

        }

    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity itself is destroyed.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pauses the banner while the screen is hidden; onResume restarts it.
        adView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        adView.resume();
        super.onResume();
    }
}
