/*
 * Implements PdfViewProvider by holding a mutable public reference to a PDFView.
 */
package pdfview;

import com.github.barteksc.pdfviewer.PDFView;

public class PdfViewHolder implements PdfViewProvider {

    public PDFView pdfView;

    public PdfViewHolder(PDFView pdfView) {
        this.pdfView = pdfView;
    }
}
