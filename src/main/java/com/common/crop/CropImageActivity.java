/*
 * Builds its screen in code, a CropImageView above a row of Cancel and Crop buttons, and loads the
 * picture named in the starting intent. The guideline mode arrives as an enum name written by
 * CropImage.ActivityBuilder. Each way out sets a result before finish, so
 * CropImage.getActivityResult always has an answer to read.
 */
package com.common.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the picture given by CropImage.activity in a CropImageView with Cancel and Crop buttons.
 * Crop writes the chosen part as a JPEG into the cache folder and answers RESULT_OK with its
 * file:// Uri; a failure answers 204 with the error; Cancel or Back answers RESULT_CANCELED.
 */
public class CropImageActivity extends Activity {

	private CropImageView cropImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		cropImageView = new CropImageView(this);
		String guidelines = getIntent().getStringExtra(CropImage.EXTRA_GUIDELINES);
		// ActivityBuilder stores guidelines.name(), so valueOf maps it back. Without the extra,
		// the view keeps its ON_TOUCH default.
		if(guidelines != null)
			cropImageView.setGuidelines(CropImageView.Guidelines.valueOf(guidelines));

		Button cancelButton = new Button(this);
		cancelButton.setText("Cancel");
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});

		Button cropButton = new Button(this);
		cropButton.setText("Crop");
		cropButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cropAndFinish();
			}
		});

		LinearLayout buttons = new LinearLayout(this);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		// Zero width with weight 1 on each button splits the row evenly between them.
		buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(cropButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		// Zero height with weight 1 gives the crop view all the height the button row leaves.
		root.addView(cropImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(root);

		// Loading runs after setContentView, and any exception, including a failed decode, is
		// turned into the 204 error result.
		try {
			cropImageView.setImageBitmap(loadBitmap((Uri) getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE)));
		} catch(Exception e) {
			finishWithError(e);
		}
	}

	private Bitmap loadBitmap(Uri source) throws IOException {
		if(source == null)
			throw new IOException("No picture to crop");
		// openInputStream can return null, so that case becomes an IOException here.
		InputStream in = getContentResolver().openInputStream(source);
		if(in == null)
			throw new IOException("Cannot open " + source);
		try {
			// decodeStream returns null when the data is not a picture it can read.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if(bitmap == null)
				throw new IOException("Cannot decode " + source);
			return bitmap;
		} finally {
			// Runs whether or not decoding threw.
			in.close();
		}
	}

	private void cropAndFinish() {
		try {
			Bitmap cropped = cropImageView.getCroppedImage();
			// createTempFile puts a unique part between prefix and suffix, so repeated crops each
			// get their own file.
			File file = File.createTempFile("cropped_", ".jpg", getCacheDir());
			OutputStream out = new FileOutputStream(file);
			try {
				// compress returns false when it cannot write the stream, and that is raised as an
				// error.
				if(!cropped.compress(Bitmap.CompressFormat.JPEG, 90, out))
					throw new IOException("Cannot write " + file);
			} finally {
				// The stream is closed before the result is set, so the file is complete when the
				// caller opens the Uri.
				out.close();
			}
			Intent data = new Intent();
			data.putExtra(CropImage.EXTRA_RESULT_URI, Uri.fromFile(file));
			setResult(RESULT_OK, data);
			finish();
		} catch(Exception e) {
			finishWithError(e);
		}
	}

	private void finishWithError(Exception error) {
		Intent data = new Intent();
		// Exception is Serializable, so it travels as a serializable extra that getActivityResult
		// reads back.
		data.putExtra(CropImage.EXTRA_RESULT_ERROR, error);
		setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, data);
		finish();
	}
}
