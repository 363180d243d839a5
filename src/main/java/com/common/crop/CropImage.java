package com.common.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts CropImageActivity and reads its answer. The activity is started with request code 203;
 * it answers RESULT_OK with the cropped file's Uri, 204 with the error, or RESULT_CANCELED.
 */
public final class CropImage {

	static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
	static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

	static final String EXTRA_SOURCE = "com.common.crop.SOURCE";
	static final String EXTRA_GUIDELINES = "com.common.crop.GUIDELINES";
	static final String EXTRA_RESULT_URI = "com.common.crop.RESULT_URI";
	static final String EXTRA_RESULT_ERROR = "com.common.crop.RESULT_ERROR";

	private CropImage() {
	}

	public static ActivityBuilder activity(Uri uri) {
		return new ActivityBuilder(uri);
	}

	/**
	 * Returns null when there is no answer (no intent, or a cancel without data).
	 */
	public static CropImageView.CropResult getActivityResult(Intent data) {
		if(data == null)
			return null;
		Uri uri = data.getParcelableExtra(EXTRA_RESULT_URI);
		Exception error = (Exception) data.getSerializableExtra(EXTRA_RESULT_ERROR);
		if(uri == null && error == null)
			return null;
		return new CropImageView.CropResult(uri, error);
	}

	public static final class ActivityBuilder {
		private final Uri source;
		private CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;

		private ActivityBuilder(Uri source) {
			this.source = source;
		}

		public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
			this.guidelines = guidelines;
			return this;
		}

		public void start(Activity activity) {
			Intent intent = new Intent(activity, CropImageActivity.class);
			intent.putExtra(EXTRA_SOURCE, source);
			intent.putExtra(EXTRA_GUIDELINES, guidelines.name());
			activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
		}
	}
}
