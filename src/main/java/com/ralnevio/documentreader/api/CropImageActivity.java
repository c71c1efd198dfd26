/*
 * Lets the user adjust a document's four corners on a still image, then runs recognition using
 * those corners. A CropImageFragment supplies the bitmap and the points. Tapping crop stores the
 * corners as the recognition's position result, starts a new session and recognises a copy of the
 * bitmap, with a loading overlay shown until the result arrives. Closing or going back ends the
 * flow with result code 3 and no results.
 */
package com.ralnevio.documentreader.api;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralnevio.common.CommonBaseActivity;

import java.util.Map;

import docreader.request.OneShotRequest;
import docreader.request.ScanConfig;

import engine.callback.ProgressListener;

import app.result.error.ChipErrorException;

import app.result.model.DocumentResults;
import app.result.model.PositionResult;
import app.result.model.Point2;

public class CropImageActivity extends CommonBaseActivity {

	//region Fields
	public CropImageFragment fragment;
	/**
	 * Covers the screen while recognition runs and is hidden again in the progress callback.
	 */
	public View loadingOverlay;
	public boolean cropInProgress;
	//endregion

	//region Helper methods
	public final ScanConfig createImageInfo() {
		// Requires the fragment's bitmap to be set; onCropButtonClicked checks this before
		// calling.
		Bitmap bitmap = fragment.getBitmap();
		ScanConfig imageInfo = new ScanConfig(bitmap.getWidth(), bitmap.getHeight(), 254);
		imageInfo.rotation = 0;
		return imageInfo;
	}
		
	/**
	 * Expects keys 0 to 3, one per corner; a missing key makes get return null and then throws.
	 * Coordinates are truncated toward zero, so a corner at (12.9, 40.2) becomes (12, 40).
	 */
	public final void applyCornerPoints(Map<Integer, PointF> cornerPoints) {
		PositionResult positionResult = new PositionResult();
		positionResult.point0 = new Point2();
		positionResult.point1 = new Point2();
		positionResult.point2 = new Point2();
		positionResult.point3 = new Point2();
		positionResult.point0.x = (int) cornerPoints.get(0).x;
		positionResult.point0.y = (int) cornerPoints.get(0).y;
		positionResult.point1.x = (int) cornerPoints.get(1).x;
		positionResult.point1.y = (int) cornerPoints.get(1).y;
		positionResult.point2.x = (int) cornerPoints.get(2).x;
		positionResult.point2.y = (int) cornerPoints.get(2).y;
		positionResult.point3.x = (int) cornerPoints.get(3).x;
		positionResult.point3.y = (int) cornerPoints.get(3).y;

		// Stored on the shared recognition params so the next recognition uses these corners. The
		// progress callback clears it again.
		DocumentReaderSession.getInstance().getRecognitionParams().positionResult = positionResult;
	}
	//endregion

	//region Public methods
	public void onCloseButtonClicked(View view) {
		DocumentReaderSession.getInstance().finishWithResult(this, 3, null);
	}

	public void onCropButtonClicked(View view) {
		if (cropInProgress) 
			return;
		
		// Set before the work starts so repeated taps are ignored. It is reset only when the points
		// or the bitmap are rejected, so at most one crop runs per activity instance.
		cropInProgress = true;

		Map<Integer, PointF> cornerPoints = fragment.getPoints();
		// Recognition starts only when both the corner points and the bitmap exist.
		if (cornerPoints != null && fragment.getBitmap() != null) {

			loadingOverlay.setVisibility(View.VISIBLE);

			//region Image Info
			ScanConfig imageInfo = createImageInfo();
			//endregion

			//region Process Image And Finish Activity
			DocumentReaderSession.getInstance().startNewSession();

			applyCornerPoints(cornerPoints);

			// Recognition gets a separate copy with the same config and mutability, so it does not
			// work on the bitmap the fragment keeps displaying.
			Bitmap img = fragment.getBitmap().copy(fragment.getBitmap().getConfig(), fragment.getBitmap().isMutable());
			DocumentReaderSession.getInstance().recognizeBitmapWithCheck(img, new OneShotRequest(imageInfo, DocumentReaderSession.getInstance().getRecognitionParams()), new ProgressListener() {

				@Override
				public void notifyProgress(int completion, final DocumentResults documentResults, ChipErrorException exception) {
					loadingOverlay.setVisibility(View.GONE);

					// The corners are cleared so that later recognitions using the shared params
					// do not reuse them. The activity then finishes with the completion code,
					// results and error that were reported.
					DocumentReaderSession.getInstance().getRecognitionParams().positionResult = null;
                    DocumentReaderSession.getInstance().finishActivityWithResult(CropImageActivity.this, completion, documentResults, exception);
				}
			});

			//endregion
		} else {
			cropInProgress = false;
		}
	}
	//endregion

	//region Android methods
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Reports the same code 3 with no results as the close button, after the base class has
		// handled back.
		DocumentReaderSession.getInstance().completeWithResult(3, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.cropImage);

		loadingOverlay = findViewById(ViewIds.loadingOverlay);

		//makes Spinner colored
		ProgressBar progressBar = findViewById(ViewIds.progressBar);
		progressBar.getIndeterminateDrawable().setColorFilter(ViewDefaults.getHighlightColor(this), PorterDuff.Mode.SRC_ATOP);
		//apply width/height from ViewDefaults if size is specified
		int progressBarSizePx = ViewDefaults.getPaddingPx(this);

		// A size of zero or less leaves the layout's own width and height in place.
		if (progressBarSizePx > 0) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
			params.width = progressBarSizePx;
			params.height = progressBarSizePx;
			progressBar.setLayoutParams(params);
		}

		FragmentManager fragmentManager = getSupportFragmentManager();
		String CROP_FRAGMENT_TAG = "cropFragmentTag";
		// Reusing the fragment found by tag stops a recreated activity from adding a second crop
		// fragment on top of the one the fragment manager restored.
		fragment = (CropImageFragment) fragmentManager.findFragmentByTag(CROP_FRAGMENT_TAG);
		if (fragment == null) {
			fragment = new CropImageFragment();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.add(ViewIds.fragmentContainer, fragment, CROP_FRAGMENT_TAG);
			fragmentTransaction.commit();
		}
	}

	//endregion
}
