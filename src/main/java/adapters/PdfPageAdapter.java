package adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.sdk.unicredit.layouts.ETZoomImageView;

import res.LayoutIds;
import res.ViewIds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Each page fills the whole RecyclerView, and the item count equals the PDF page count.
 */
public class PdfPageAdapter extends RecyclerView.Adapter<PdfPageAdapter.PageViewHolder> {

    public final PdfRenderer renderer;

    /**
     * The bytes go to a cache file because PdfRenderer needs a seekable file descriptor, not a
     * stream.
     */
    public PdfPageAdapter(Context context, byte[] pdfBytes) throws IOException {
        // Create a temporary file from the PDF bytes
        File tempFile = File.createTempFile("temp_pdf", ".pdf", context.getCacheDir());
        try {
            FileOutputStream fos = new FileOutputStream(tempFile);
            try {
                fos.write(pdfBytes);
            } finally {
                fos.close();
            }

            // Open the PDF document
            ParcelFileDescriptor fileDescriptor = ParcelFileDescriptor.open(tempFile, ParcelFileDescriptor.MODE_READ_ONLY);
            try {
                renderer = new PdfRenderer(fileDescriptor);
            } catch (IOException | RuntimeException e) {
                fileDescriptor.close();
                throw e;
            }
        } finally {
            // The open descriptor keeps the data readable once the cache file is removed
            tempFile.delete();
        }
    }

    /**
     * Closes the renderer and the file descriptor it owns. Call when the adapter is no longer used.
     */
    public void close() {
        renderer.close();
    }

    @NonNull
    @Override
    public PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.pdfPageItem, parent, false);
        // Both dimensions match the parent so that exactly one page fills the list at a time.
        view.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT
        ));
        return new PageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PageViewHolder holder, int position) {
        holder.renderPage(position);
    }

    @Override
    public int getItemCount() {
        return renderer.getPageCount();
    }

    public class PageViewHolder extends RecyclerView.ViewHolder {
        public final ETZoomImageView pageImage;

        public PageViewHolder(@NonNull View itemView) {
            super(itemView);
            pageImage = itemView.findViewById(ViewIds.pageImage);
        }

        /**
         * A 612x792 page renders at 2x to a 1224x1584 ARGB_8888 bitmap, which is about 7.8 MB.
         * PdfRenderer allows only one open page at a time, so each page is closed before the next
         * one opens.
         */
        public void renderPage(int position) {
            try {
                PdfRenderer.Page page = renderer.openPage(position);

                // High resolution by scaling the bitmap
                float scale = 2.0f;
                int width = (int) (page.getWidth() * scale);
                int height = (int) (page.getHeight() * scale);

                // Create a high-resolution bitmap
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Rect rect = new Rect(0, 0, width, height);

                // Render the page onto the bitmap with scaled dimensions
                page.render(bitmap, rect, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

                // Set the high-resolution bitmap to the ZoomImageView
                pageImage.setImageBitmap(bitmap);

                // Close the page after rendering
                page.close();
            } catch (Exception e) {
                // On failure nothing is set, so a recycled holder keeps showing the bitmap from
                // its previous page.
                e.printStackTrace();
            }
        }

    }
}
