/*
 * Image view that draws through one matrix built from a fitted base matrix followed by a user
 * matrix. It supports pinch zoom between 1x and 3x, double-tap zoom, drags and flings. Each touch
 * event goes first to a GestureDetector for taps, then to a TouchHandler that calls back onDrag,
 * onFling and onScale through TouchListener. translate and onScale each follow their change with
 * checkBounds and applyMatrix, which keep the image centred or edge-filling and push the combined
 * matrix to the view. Setting a drawable or resizing the view resets both matrices.
 */
package com.mm.utils.photo_see;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可拖动、双指缩放、双击放大和惯性滑动的图片。单击和长按交给 ListenerRegistry。
 */
public class ZoomImageView extends ImageView implements TouchListener {
	/**
	 * Double-tap target: any scale below 2 zooms to 2, and any scale at or above 2 returns to 1.
	 */
	private static final float MID_SCALE = 2f;
	/**
	 * Upper clamp in onScale. The lower clamp is 1, the fitted size.
	 */
	private static final float MAX_SCALE = 3f;

	// baseMatrix 让图片居中适应控件，suppMatrix 是用户的缩放和拖动
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	/**
	 * Scratch matrix that is rebuilt from base then supp on each use. Both applyMatrix and
	 * getDisplayRect overwrite it.
	 */
	private final Matrix drawMatrix = new Matrix();
	/**
	 * getDisplayRect returns this same object and overwrites it on each call, so callers must not
	 * keep it.
	 */
	private final RectF displayRect = new RectF();
	/**
	 * Buffer filled by Matrix.getValues in getScale.
	 */
	private final float[] values = new float[9];
	private final TouchHandler touchHandler;
	private final GestureDetector gestureDetector;
	/**
	 * Only the latest fling is kept, and the next ACTION_DOWN cancels it.
	 */
	private FlingRunnable flingRunnable;

	public ZoomImageView(Context context) {
		super(context);
		// setImageMatrix only takes effect with the MATRIX scale type.
		setScaleType(ScaleType.MATRIX);
		touchHandler = TouchHandler.create(context, this);
		gestureDetector = new GestureDetector(context, new ZoomGestureListener(this));
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		resetMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetMatrix();
	}

	/**
	 * Fits the drawable centred in the view with its aspect ratio kept, and clears user zoom and
	 * pan. It does nothing until both the view and the drawable have positive sizes. Example: a
	 * 1000x500 image in a 500x800 view scales by min(0.5, 1.6) = 0.5 to 500x250 and is shifted
	 * (800-250)/2 = 275 down.
	 */
	private void resetMatrix() {
		Drawable drawable = getDrawable();
		// 父类构造时 suppMatrix 还没有创建
		if (suppMatrix == null || drawable == null || getWidth() == 0 || getHeight() == 0
				|| drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		suppMatrix.reset();
		applyMatrix();
	}

	private void applyMatrix() {
		drawMatrix.set(baseMatrix);
		// postConcat applies the user matrix after the base, so user scaling and panning act in
		// view pixels on the already fitted image.
		drawMatrix.postConcat(suppMatrix);
		setImageMatrix(drawMatrix);
	}

	float getScale() {
		suppMatrix.getValues(values);
		// With only scales and translations applied, MSCALE_X is the zoom relative to the fitted
		// size, so 1 means fitted whatever the image's pixel size.
		return values[Matrix.MSCALE_X];
	}

	// 图片当前在控件中的位置
	RectF getDisplayRect() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			// Callers must handle null, as checkBounds and onDrag do.
			return null;
		}
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawMatrix.mapRect(displayRect);
		return displayRect;
	}

	// 图片比控件小时居中，比控件大时不露出空边
	private void checkBounds() {
		RectF rect = getDisplayRect();
		if (rect == null) {
			return;
		}
		float dx = 0;
		float dy = 0;
		if (rect.width() <= getWidth()) {
			// Example: a view 500 wide and an image 300 wide at left 40 give dx = (500-300)/2 - 40
			// = 60, which moves the image to left 100.
			dx = (getWidth() - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			// Wider than the view: a gap on the left is closed by moving the left edge to 0;
			// otherwise a gap on the right pulls the right edge to the view width.
			dx = -rect.left;
		} else if (rect.right < getWidth()) {
			dx = getWidth() - rect.right;
		}
		if (rect.height() <= getHeight()) {
			dy = (getHeight() - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < getHeight()) {
			dy = getHeight() - rect.bottom;
		}
		// Only suppMatrix is changed, so callers must call applyMatrix afterwards for the
		// correction to show.
		suppMatrix.postTranslate(dx, dy);
	}

	void translate(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		checkBounds();
		applyMatrix();
	}

	// 双击：未放大时放大到 MID_SCALE，否则还原
	void zoomAt(float x, float y) {
		// Example: at scale 1 the factor is 2/1 = 2. At 2.5 the target is 1, giving a factor of
		// 0.4.
		onScale((getScale() < MID_SCALE ? MID_SCALE : 1f) / getScale(), x, y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The parent pager is kept from intercepting at the start of each gesture; onDrag
			// gives control back at an image edge.
			getParent().requestDisallowInterceptTouchEvent(true);
			if (flingRunnable != null) {
				// Touching the image stops any running inertial scroll.
				flingRunnable.cancel();
				flingRunnable = null;
			}
		}
		// Both detectors see every event, but only TouchHandler's result goes back to the
		// framework.
		gestureDetector.onTouchEvent(event);
		return touchHandler.onTouchEvent(event);
	}

	@Override
	public void onDrag(float dx, float dy) {
		if (touchHandler.isScaling()) {
			// Movement during a pinch is ignored, so panning does not mix with scaling about the
			// focus.
			return;
		}
		translate(dx, dy);
		// 拖到左右边缘后交给 ViewPager 翻页
		RectF rect = getDisplayRect();
		// Example: with the image's left edge at 0 and the finger moving right by 3 px, the pager
		// may take over and show the previous page. Moves under 1 px keep the gesture in this
		// view.
		if (rect != null && ((rect.left >= 0 && dx >= 1f) || (rect.right <= getWidth() && dx <= -1f))) {
			getParent().requestDisallowInterceptTouchEvent(false);
		}
	}

	@Override
	public void onFling(float x, float y, float velocityX, float velocityY) {
		flingRunnable = new FlingRunnable(this);
		// Velocities are truncated to int before the runnable starts and is posted on the next
		// animation frame.
		flingRunnable.fling((int) velocityX, (int) velocityY);
		AnimationCompat.postOnAnimation(this, flingRunnable);
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY) {
		float scale = getScale();
		// Example: scale 2.5 with factor 1.5 gives 3.75, clamped to 3, so postScale uses 3/2.5 =
		// 1.2 around the focus. At scale 1 a shrinking factor is clamped to 1 and leaves the image
		// unchanged.
		float target = Math.max(1f, Math.min(MAX_SCALE, scale * scaleFactor));
		suppMatrix.postScale(target / scale, target / scale, focusX, focusY);
		checkBounds();
		applyMatrix();
	}
}
