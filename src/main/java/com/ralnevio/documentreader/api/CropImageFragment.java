/*
 * Shows a captured document image under a draggable four-corner polygon so the user can set the
 * crop area. onCreateView binds the views and loads the bitmap from the shared results, adding a
 * 20%-inset position when none is stored. onViewCreated then posts applyPoints, which derives
 * image-to-view scales, maps the first stored document position into view coordinates and hands it
 * to the polygon. getPoints returns the polygon's current corners only when it holds exactly four;
 * otherwise it shows an error dialog and returns null.
 */
package com.ralnevio.documentreader.api;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.ralnevio.documentreader.api.internal.utils.DocReaderBitmap;
import com.ralnevio.documentreader.api.internal.utils.crop.PolygonView;

import java.util.HashMap;
import java.util.Map;

import app.result.model.Point2;
import app.result.model.PositionResult;

public class CropImageFragment extends Fragment {

    public ImageView imageView;
    public PolygonView polygonView;
    /**
     * Main-thread handler for the delayed polygon setup; onDestroyView clears its queue and sets
     * it to null.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public ProgressBar progressBar;
    public Bitmap bitmap;

    /**
     * Bitmap pixels per view pixel on each axis; both stay 1 until applyPoints measures the image
     * view.
     */
    public float scaleX = 1f;
    public float scaleY = 1f;

    /**
     * Divides each stored corner by the scale to turn bitmap coordinates into view coordinates,
     * keyed 0 to 3 in the order of point0 to point3. With a 2000x1000 bitmap shown in a 1000x500
     * view both scales are 2, so a corner at (800, 600) becomes (400, 300).
     */
    public final Map<Integer, PointF> scalePoints(PositionResult posResult){
        float x1 = (posResult.point0.x/scaleX);
        float x2 = (posResult.point1.x/scaleX);
        float x3 = (posResult.point2.x/scaleX);
        float x4 = (posResult.point3.x/scaleX);

        float y1 = (posResult.point0.y/scaleY);
        float y2 = (posResult.point1.y/scaleY);
        float y3 = (posResult.point2.y/scaleY);
        float y4 = (posResult.point3.y/scaleY);


        Map<Integer, PointF> pointFMap = new HashMap<Integer, PointF>();

        pointFMap.put(0, new PointF(x1,y1));
        pointFMap.put(1, new PointF(x2,y2));
        pointFMap.put(2, new PointF(x3,y3));
        pointFMap.put(3, new PointF(x4,y4));

        return pointFMap;

    }

    public Map getPoints(){
        Map<Integer, PointF> points = polygonView.getPoints();
        boolean isValidPoints = isValidPoints(points);
        if (isValidPoints) return points;
        else {
            showCropError();
            return null;
        }
    }

    /**
     * Uses only the first stored document position. A null anywhere in the AppServices chain is
     * logged and leaves scaledPoints null, and validOrDefault then decides whether the full bitmap
     * corners replace it.
     */
    public final Map getCurrentPoints() {
        Map scaledPoints = null;
        try {
            if (AppServices.getInstance().params.documentPositions.size() > 0) {
                PositionResult posResult = AppServices.getInstance().params.documentPositions.get(0);
                scaledPoints = scalePoints(posResult);
            }
        } catch (NullPointerException e) {
            AppServices.getInstance().logger.warn(e);
        }
        return validOrDefault(scaledPoints);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Corners of the whole bitmap in bitmap pixels, not divided by the scale: 0 is top-left, 1
     * top-right, 2 bottom-left and 3 bottom-right, the same order loadImage uses for point0 to
     * point3.
     */
    public final Map defaultPoints(Bitmap bitmap) {
        Map pointSrc = new HashMap<>();
        pointSrc.put(0, new PointF(0, 0));
        pointSrc.put(1, new PointF(bitmap.getWidth(), 0));
        pointSrc.put(2, new PointF(0, bitmap.getHeight()));
        pointSrc.put(3, new PointF(bitmap.getWidth(), bitmap.getHeight()));
        return pointSrc;
    }

    public final void bindViews(View view) {
        imageView = view.findViewById(ViewIds.cropImageView);
        polygonView = view.findViewById(ViewIds.polygonView);
        progressBar = view.findViewById(ViewIds.progressBar);
    }

    /**
     * Checks only for a non-null map with exactly four entries; the corner positions are not
     * compared.
     */
    public final boolean isValidPoints(Map pointsList) {
        return pointsList != null && pointsList.size() == 4;
    }

    public final Map validOrDefault(Map pointFMap) {
        if (!polygonView.isValid(pointFMap)) {
            pointFMap = defaultPoints(bitmap);
        }
        return pointFMap;
    }

    public final void loadImage() {
        // A missing image or a failed conversion returns early and leaves the image view empty;
        // applyPoints then exits because bitmap is null.
        DocReaderBitmap docReaderBitmap = AppServices.getInstance().params.getBitmap(207, 1, 0, 6);
        if (docReaderBitmap == null) {
            return;
        }
        bitmap = docReaderBitmap.toBitmap();
        if (bitmap == null) {
            return;
        }
        if (AppServices.getInstance().params.documentPositions.size() == 0) {
            // default crop area, inset by 20% from each edge
            PositionResult result = new PositionResult();

            // Example: for a 1000x500 bitmap the corners are (200,100), (800,100), (200,400) and
            // (800,400), with each 20% fraction truncated to int before it is subtracted.
            result.point0 = new Point2((int) (bitmap.getWidth() * 0.2), (int) (bitmap.getHeight() * 0.2));
            result.point2 = new Point2((int) (bitmap.getWidth() * 0.2), bitmap.getHeight() - (int) (bitmap.getHeight() * 0.2));
            result.point1 = new Point2(bitmap.getWidth() - (int) (bitmap.getWidth() * 0.2), (int) (bitmap.getHeight() * 0.2));
            result.point3 = new Point2(bitmap.getWidth() - (int) (bitmap.getWidth() * 0.2), bitmap.getHeight() - (int) (bitmap.getHeight() * 0.2));

            // Stored in the shared results so that getCurrentPoints finds it when applyPoints
            // runs.
            AppServices.getInstance().params.documentPositions.add(result);
        }
        imageView.setImageBitmap(bitmap);
    }

    public final void showCropError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setPositiveButton(StringIds.positiveButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setTitle(StringIds.cropErrorTitle);
        builder.setMessage("Can't crop the image, change the points");
        builder.show();
    }

    public final void applyPoints() {
        // Does nothing if the fragment has no context or no image was loaded.
        if (getContext() == null) {
            return;
        }
        if (bitmap == null) {
            return;
        }

        // Reads the image view's laid-out size, so this runs from the 300 ms post in onViewCreated
        // rather than in onCreateView.
        scaleX = (float) bitmap.getWidth() / imageView.getWidth();
        scaleY = (float) bitmap.getHeight() / imageView.getHeight();

        Map pointFMap = getCurrentPoints();
        // The scale is passed along with points that are already in view coordinates.
        polygonView.setScale(scaleX, scaleY);
        polygonView.setPoints(pointFMap);
        polygonView.setVisibility(View.VISIBLE);
        int padding = (int) getResources().getDimension(DimenIds.polygonPadding);
        // The polygon overlay is centred over the image view and is larger than it by the polygon
        // padding on every side.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imageView.getWidth()+2*padding, imageView.getHeight()+2*padding);
        layoutParams.gravity = Gravity.CENTER;

        polygonView.setLayoutParams(layoutParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.cropImageFragment, null);
        bindViews(view);
        loadImage();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing pending callbacks stops the delayed applyPoints from running against views that
        // have been destroyed.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the progress bar and places the polygon 300 ms after the view is created.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                applyPoints();
            }
        }, 300);
    }
}
