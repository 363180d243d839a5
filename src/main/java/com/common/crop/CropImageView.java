/*
 * Draws a picture scaled to fit and centred, dims everything outside a crop rectangle, and lets
 * touches move or resize that rectangle. updateTransform recomputes scale and offsets from the
 * current view size before every draw and touch. Touches are converted into picture pixels, and
 * the rectangle is changed only in those units. ACTION_DOWN decides, through the move flags, which
 * edges a drag changes. ACTION_MOVE applies the change with clamps that keep the rectangle inside
 * the picture and no smaller than twice the touch reach. getCroppedImage rounds the rectangle and
 * cuts that region from the picture.
 */
package com.common.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted into the view with a crop rectangle over it. Dragging inside the
 * rectangle moves it; dragging near an edge or corner resizes it. The rectangle is kept in the
 * picture's own pixels, so the crop does not depend on the view's size.
 */
public class CropImageView extends View {

	/**
	 * OFF never draws the thirds lines, ON always draws them, and ON_TOUCH draws them only while a
	 * drag is under way.
	 */
	public enum Guidelines { OFF, ON_TOUCH, ON }

	/**
	 * The answer of the crop activity: the cropped file's Uri, or the error.
	 */
	public static class CropResult {
		private final Uri uri;
		private final Exception error;

		CropResult(Uri uri, Exception error) {
			this.uri = uri;
			this.error = error;
		}

		public Uri getUri() {
			return uri;
		}

		public Exception getError() {
			return error;
		}
	}

	private Bitmap bitmap;
	private Guidelines guidelines = Guidelines.ON_TOUCH;
	private final RectF cropRect = new RectF();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	/**
	 * Equals 24 dp in pixels, for example 48 at density 2. It sets the touch reach, the outline
	 * width (handleSize/12) and the corner dot radius (handleSize/4).
	 */
	private final float handleSize;
	// Picture to view: viewX = offsetX + pictureX * scale
	private float scale, offsetX, offsetY;
	/**
	 * Set on ACTION_DOWN. moveAll is chosen only when no edge flag is set.
	 */
	private boolean moveAll, moveLeft, moveTop, moveRight, moveBottom;
	private float lastX, lastY;

	public CropImageView(Context context) {
		super(context);
		handleSize = 24 * context.getResources().getDisplayMetrics().density;
	}

	/**
	 * The crop rectangle starts 10% in from each side of the picture.
	 */
	public void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		// For a 1000 by 800 picture this gives 100, 80, 900, 720.
		cropRect.set(bitmap.getWidth() * 0.1f, bitmap.getHeight() * 0.1f, bitmap.getWidth() * 0.9f, bitmap.getHeight() * 0.9f);
		invalidate();
	}

	public void setGuidelines(Guidelines guidelines) {
		this.guidelines = guidelines;
		invalidate();
	}

	/**
	 * Throws IllegalArgumentException when the rectangle holds no pixel of the picture.
	 */
	public Bitmap getCroppedImage() {
		Rect rect = new Rect();
		cropRect.round(rect);
		// Rounding can push an edge half a pixel past the picture, and the intersection pulls it
		// back inside.
		rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
	}

	private boolean isDragging() {
		return moveAll || moveLeft || moveTop || moveRight || moveBottom;
	}

	/**
	 * Fits the picture into the view, centred. Returns false when there is nothing to show yet.
	 */
	private boolean updateTransform() {
		if(bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0)
			return false;
		// Example: in a 600 by 400 view, a 1200 by 600 picture gets scale min(0.5, 0.667) = 0.5,
		// offsetX (600 - 600)/2 = 0 and offsetY (400 - 300)/2 = 50.
		scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
		offsetX = (getWidth() - bitmap.getWidth() * scale) / 2;
		offsetY = (getHeight() - bitmap.getHeight() * scale) / 2;
		// Scale is 0 until the view has a size, so drawing and touches do nothing before layout.
		return scale > 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(!updateTransform())
			return;

		canvas.save();
		canvas.translate(offsetX, offsetY);
		canvas.scale(scale, scale);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		canvas.restore();

		float pictureRight = offsetX + bitmap.getWidth() * scale;
		float pictureBottom = offsetY + bitmap.getHeight() * scale;
		// The crop rectangle mapped into view coordinates.
		RectF r = new RectF(offsetX + cropRect.left * scale, offsetY + cropRect.top * scale,
				offsetX + cropRect.right * scale, offsetY + cropRect.bottom * scale);

		// Dim the picture outside the rectangle
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x99000000);
		// The top and bottom bands span the full width and the side bands only run between r.top
		// and r.bottom, so no area is dimmed twice.
		canvas.drawRect(offsetX, offsetY, pictureRight, r.top, paint);
		canvas.drawRect(offsetX, r.bottom, pictureRight, pictureBottom, paint);
		canvas.drawRect(offsetX, r.top, r.left, r.bottom, paint);
		canvas.drawRect(r.right, r.top, pictureRight, r.bottom, paint);

		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(handleSize / 12);
		canvas.drawRect(r, paint);

		if(guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && isDragging())) {
			paint.setStrokeWidth(1);
			for(int i = 1; i < 3; i++) {
				// i = 1 and 2 place the lines at one and two thirds of the rectangle.
				float x = r.left + r.width() * i / 3;
				float y = r.top + r.height() * i / 3;
				canvas.drawLine(x, r.top, x, r.bottom, paint);
				canvas.drawLine(r.left, y, r.right, y, paint);
			}
		}

		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(r.left, r.top, handleSize / 4, paint);
		canvas.drawCircle(r.right, r.top, handleSize / 4, paint);
		canvas.drawCircle(r.left, r.bottom, handleSize / 4, paint);
		canvas.drawCircle(r.right, r.bottom, handleSize / 4, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(!updateTransform())
			return false;
		// The touch in picture pixels
		float x = (event.getX() - offsetX) / scale;
		float y = (event.getY() - offsetY) / scale;
		// The handle size in picture pixels. For example, 48 view pixels at scale 0.5 reach 96
		// picture pixels.
		float reach = handleSize / scale;

		switch(event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				boolean besideY = y > cropRect.top - reach && y < cropRect.bottom + reach;
				boolean besideX = x > cropRect.left - reach && x < cropRect.right + reach;
				moveLeft = besideY && Math.abs(x - cropRect.left) < reach;
				// !moveLeft means a rectangle narrower than the reach grabs only its left edge,
				// not both. The same holds for top and bottom.
				moveRight = besideY && !moveLeft && Math.abs(x - cropRect.right) < reach;
				moveTop = besideX && Math.abs(y - cropRect.top) < reach;
				moveBottom = besideX && !moveTop && Math.abs(y - cropRect.bottom) < reach;
				// Only a touch inside the rectangle that caught no edge moves the whole rectangle.
				moveAll = !isDragging() && cropRect.contains(x, y);
				lastX = x;
				lastY = y;
				invalidate();
				// Returning false when nothing was caught declines the gesture, so no further
				// events of that touch arrive here.
				return isDragging();

			case MotionEvent.ACTION_MOVE:
				float dx = x - lastX;
				float dy = y - lastY;
				if(moveAll) {
					// Limits the step so the rectangle stays inside the picture. With left at 20
					// and dx at -50, dx becomes -20.
					dx = Math.max(-cropRect.left, Math.min(dx, bitmap.getWidth() - cropRect.right));
					dy = Math.max(-cropRect.top, Math.min(dy, bitmap.getHeight() - cropRect.bottom));
					cropRect.offset(dx, dy);
				} else {
					// Keeps opposite edges at least two reaches apart, for example 192 picture
					// pixels when reach is 96.
					float minSize = 2 * reach;
					if(moveLeft)
						cropRect.left = Math.max(0, Math.min(cropRect.left + dx, cropRect.right - minSize));
					if(moveRight)
						cropRect.right = Math.min(bitmap.getWidth(), Math.max(cropRect.right + dx, cropRect.left + minSize));
					if(moveTop)
						cropRect.top = Math.max(0, Math.min(cropRect.top + dy, cropRect.bottom - minSize));
					if(moveBottom)
						cropRect.bottom = Math.min(bitmap.getHeight(), Math.max(cropRect.bottom + dy, cropRect.top + minSize));
				}
				lastX = x;
				lastY = y;
				invalidate();
				return true;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Clearing the flags also hides the ON_TOUCH guidelines on the next draw.
				moveAll = moveLeft = moveTop = moveRight = moveBottom = false;
				invalidate();
				return true;
		}
		return true;
	}
}
