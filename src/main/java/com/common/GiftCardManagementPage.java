/*
 * Page for adding a gift card, where the number is typed or scanned and a photo can be taken. The
 * activity runs the scanner or camera with this page as the callback, and the results come back
 * through the ScanCallback and CameraCallback methods. Add reads the number from the text field
 * and takes the photo from currentBitmap, which cameraSucceeded sets either directly or by
 * decoding the photo file. It then saves the entry with imageId -1 and navigates back to the
 * device-to-device page.
 */
package com.common;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelbeTec.Reggies.R;

public class GiftCardManagementPage extends RelativeLayout implements ScanCallback, CameraCallback {

	private LocationsActivity mainContext = null;
    /**
     * This is the photo Add attaches to the new entry. It stays null until a camera result arrives
     * and is set back to null if decoding runs out of memory.
     */
    private transient Bitmap currentBitmap;
    private ImageView imageViewGiftCard;
	private ImageView qrImageView;
	private EditText cardNumberTextView;
	/**
	 * Holds the last scanned number; Add reads the text field rather than this field.
	 */
	private String cardNumber;
	/**
	 * Both scan callbacks dismiss and clear this dialog.
	 */
	private ProgressDialog scanProgress; 

	public GiftCardManagementPage(final LocationsActivity context) {
		super(context);
		mainContext = context;

		LayoutInflater inflater = LayoutInflater.from(context);

		View v = inflater.inflate(R.layout.gift_card_management, null);

		if (mainContext != null) {
			mainContext.setupAppPage(v);
		}

		Button buttonCamera = (Button) v.findViewById(R.id.buttonCamera);
		if(buttonCamera != null) {
			
			buttonCamera.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if(mainContext != null) {
						mainContext.startCamera(GiftCardManagementPage.this);
					}
				}
			});

			if(mainContext != null && mainContext.appAssets != null) {
				Utils.SetupButton(mainContext, buttonCamera, mainContext.appAssets);
			}
		}

		cardNumberTextView = (EditText) v.findViewById(R.id.editTextGiftCardNumber);

		Button buttonScan = (Button) v.findViewById(R.id.buttonScan);
		if(buttonScan != null) {

			buttonScan.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if(mainContext != null) {
						mainContext.startScan(GiftCardManagementPage.this);
					}
				}

			});

			if(mainContext != null && mainContext.appAssets != null) {
				Utils.SetupButton(mainContext, buttonScan, mainContext.appAssets);
			}
		}

		Button buttonAdd = (Button) v.findViewById(R.id.buttonAdd);
		if (buttonAdd != null) {

			buttonAdd.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if(mainContext != null) {
						GiftCardEntry card = new GiftCardEntry();
						// The field text is taken as it is, so an empty field saves a card with an
						// empty number.
						card.cardNumber = getText(cardNumberTextView);
						// A value of -1 means there is no stored image id, and the entry view
						// treats it like 0 and uses the bitmap instead.
						card.imageId = -1;
						card.image = currentBitmap;
						Utils.SaveGiftCard(mainContext, card);
						mainContext.NavigateToDeviceToDevicePage(LocationsActivity.NavigationDirection.NavigateBackward);
					}
				}

			});

			if(mainContext != null && mainContext.appAssets != null) {
				Utils.SetupButton(mainContext, buttonAdd, mainContext.appAssets);
			}
		}

		HorizontalListView horizontalListView = (HorizontalListView) v.findViewById(R.id.horizontalListViewGiftCards);
		if(mainContext != null) {
			if(mainContext.appAssets != null) {
				TextView tv = (TextView) v.findViewById(R.id.textViewTitle);
				if(tv != null) {
					tv.setTextColor(mainContext.appAssets.textColorInt);
				}
				tv = (TextView) v.findViewById(R.id.textViewStep1);
				if(tv != null) {
					tv.setTextColor(mainContext.appAssets.textColorInt);
				}
				tv = (TextView) v.findViewById(R.id.textViewStep2);
				if(tv != null) {
					tv.setTextColor(mainContext.appAssets.textColorInt);
				}
				tv = (TextView) v.findViewById(R.id.textViewStep3);
				if(tv != null) {
					tv.setTextColor(mainContext.appAssets.textColorInt);
				}
			}
		}
		
		qrImageView = (ImageView) v.findViewById(R.id.imageViewQRCode);
		imageViewGiftCard = (ImageView) v.findViewById(R.id.imageViewGiftCard);

		addView(v);
	}
	
	private String getText(EditText textView) {

		if(textView == null) {
			return "";
		}
		return textView.getText().toString();
	}

	public void scanSucceeded(String text) {
		if(scanProgress != null) {
			scanProgress.dismiss();
		}
		scanProgress = null;
		cardNumberTextView.setText(text);
		cardNumber = text;
		// A non-empty result also displays a QR code encoding the number, while an empty one moves
		// focus to the field for typing.
		if(cardNumber != null && cardNumber.length() >= 1) {
			if(qrImageView != null) {
				Bitmap qrBitmap = Utils.encodeQR(cardNumber);
				qrImageView.setImageBitmap(qrBitmap);
				qrImageView.setVisibility(View.VISIBLE);
			}
		} else {
			cardNumberTextView.requestFocus();
		}
	}
	
	@Override
	public void scanCancelled() {
		if(scanProgress != null) {
			scanProgress.dismiss();
		}
		scanProgress = null;
		cardNumberTextView.setText("");
		// Cancelling a scan also clears anything already typed into the number field.
		cardNumber = "";
	}

	private void setGiftCardImage(String a_filePath)
	{	
		try {
			imageViewGiftCard.setVisibility(View.VISIBLE);
			
			// The target box is 400 by 200 px, and it is swapped to 200 by 400 when the photo is
			// turned a quarter turn.
			int width = 400;
			int height = 200;

			String fileName = a_filePath;

			/*
			 * First decode with inJustDecodeBounds=true to check
			 * dimensions
			 */
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(fileName, options);

			final int imageWidth = options.outWidth;
			final int imageHeight = options.outHeight;
			int orientation = Utils.getImageOrientation(fileName);
			// unknown orientation with a portrait image: treat it as rotated
			if(orientation == -1 && imageHeight > imageWidth)
			{
				orientation = 270;
			}
			if(orientation == 90 || orientation == 270)
			{
				width = 200;
				height = 400;
			}

			// A bounds-only decode reports a non-positive size when the file is missing or cannot
			// be decoded.
			if (imageWidth < 1 || imageHeight < 1) {
				// nothing could be decoded, hide the image
				imageViewGiftCard.setVisibility(View.INVISIBLE);

			} else{
				options.inJustDecodeBounds = false;

				// scale that fits the image into the target box
				double scaleW = width / (double) imageWidth;
				double scaleH = height / (double) imageHeight;
				// The image is scaled to fit the box. A 4000 by 3000 photo gives scaleW 0.1 and
				// scaleH about 0.067, so the smaller scale wins and the result is about 266 by
				// 200.
				double scale = Math.min(scaleW, scaleH);

				// The file is decoded at full size before scaling, which is why OutOfMemoryError
				// is caught below.
				this.currentBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(fileName, options),
						(int) (imageWidth * scale), (int) (imageHeight * scale), true);


				// rotate to match the photo's orientation
				if (orientation > 0) {
					Matrix matrix = new Matrix();
					matrix.postRotate(orientation);
					this.currentBitmap = Bitmap.createBitmap(
							this.currentBitmap, 0, 0,
							this.currentBitmap.getWidth(), this.currentBitmap.getHeight(),
							matrix, true);
				}
				imageViewGiftCard.setImageBitmap(this.currentBitmap);
			}
		} catch (OutOfMemoryError oome) {
			// After running out of memory, a placeholder is shown and Add saves the card without a
			// photo.
			this.currentBitmap = null;
			imageViewGiftCard.setImageResource(R.drawable.add_gray);
		}
	}
	
	/**
	 * A bitmap passed here is displayed and kept in currentBitmap, which Add saves. When no bitmap
	 * is passed, setGiftCardImage decodes the photo file instead.
	 */
	public void cameraSucceeded(Bitmap bitmap) {
		
		if(imageViewGiftCard != null && bitmap != null) {
			imageViewGiftCard.setImageBitmap(bitmap);
			this.currentBitmap = bitmap;
		} else {
			if(mainContext != null) {
				// The photo is decoded from the path stored in the activity's mCurrentPhotoPath.
				setGiftCardImage(mainContext.mCurrentPhotoPath);
			}
		}
	}

	/**
	 * A cancelled camera leaves any earlier photo and currentBitmap unchanged.
	 */
	@Override
	public void cameraCancelled() {
	}
}
