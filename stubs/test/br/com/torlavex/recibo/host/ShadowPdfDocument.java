// Stand-in for Android's PDF renderer (android.graphics.pdf.PdfDocument), which Robolectric lacks:
// each page gets a Canvas over a Bitmap of the page size, whose text, line and frame calls
// Robolectric records; writeTo writes those as a real PDF through PDFBox, in Courier.
package br.com.torlavex.recibo.host;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfDocument.Page;
import android.graphics.pdf.PdfDocument.PageInfo;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    private final List<Page> pages = new ArrayList<>();
    private boolean closed;

    @Implementation
    protected Page startPage(PageInfo info) {
        check();
        Canvas canvas = new Canvas(Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888)) {
            // The recording keeps the paint itself; a copy keeps its size and stroke as drawn.
            @Override public void drawText(String text, float x, float y, Paint paint) {
                super.drawText(text, x, y, copy(paint));
            }
            @Override public void drawLine(float x0, float y0, float x1, float y1, Paint paint) {
                super.drawLine(x0, y0, x1, y1, copy(paint));
            }
            @Override public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                super.drawRoundRect(rect, rx, ry, copy(paint));
            }
        };
        return ReflectionHelpers.callConstructor(Page.class,
                ClassParameter.from(Canvas.class, canvas), ClassParameter.from(PageInfo.class, info));
    }

    /** Robolectric's Paint copy leaves out the text size. */
    private static Paint copy(Paint paint) {
        Paint copy = new Paint(paint);
        copy.setTextSize(paint.getTextSize());
        return copy;
    }

    @Implementation
    protected void finishPage(Page page) {
        check();
        pages.add(page);
    }

    /**
     * Android's PdfDocument writes everything drawn on each page, whereas this writes only
     * drawText, drawLine and drawRoundRect calls. It writes them grouped by kind, not in drawing
     * order, and sets all text in Courier whatever the paint's typeface.
     */
    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        check();
        try (PDDocument pdf = new PDDocument()) {
            PDType1Font font = new PDType1Font(Standard14Fonts.FontName.COURIER);
            for (Page page : pages) {
                float h = page.getInfo().getPageHeight();
                PDPage pdfPage = new PDPage(new PDRectangle(page.getInfo().getPageWidth(), h));
                pdf.addPage(pdfPage);
                ShadowCanvas drawn = shadowOf(page.getCanvas());
                try (PDPageContentStream s = new PDPageContentStream(pdf, pdfPage)) {
                    for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
                        ShadowCanvas.TextHistoryEvent t = drawn.getDrawnTextEvent(i);
                        s.beginText();
                        s.setFont(font, t.paint.getTextSize());
                        s.newLineAtOffset(t.x, h - t.y);
                        s.showText(t.text);
                        s.endText();
                    }
                    for (int i = 0; i < drawn.getLinePaintHistoryCount(); i++) {
                        ShadowCanvas.LinePaintHistoryEvent l = drawn.getDrawnLine(i);
                        s.setLineWidth(l.paint.getStrokeWidth());
                        s.moveTo(l.startX, h - l.startY);
                        s.lineTo(l.stopX, h - l.stopY);
                        s.stroke();
                    }
                    for (int i = 0; i < drawn.getRoundRectPaintHistoryCount(); i++) {
                        ShadowCanvas.RoundRectPaintHistoryEvent r = drawn.getDrawnRoundRect(i);
                        s.setLineWidth(r.paint.getStrokeWidth());
                        // The corner radii are dropped, so a frame Android would draw with rounded
                        // corners comes out square-cornered.
                        s.addRect(r.left, h - r.bottom, r.right - r.left, r.bottom - r.top);
                        s.stroke();
                    }
                }
            }
            pdf.save(out);
        }
    }

    @Implementation
    protected void close() {
        closed = true;
        pages.clear();
    }

    private void check() {
        if (closed) {
            throw new IllegalStateException("document is closed!");
        }
    }
}
