/*
 * Draws concentric rings that drift outward from a center and fade to nothing at a maximum radius.
 * Gaining window focus reads the radius and ring spacing from dimension resources, centers the
 * rings and starts a background thread; losing focus or detaching clears the running flag so that
 * thread ends. The thread moves the shared offset every 50 ms and requests a redraw, and onDraw
 * turns that offset into rings.
 */
package com.mm.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mianmian.R;

/**
 * 水波效果
 * 
 */
public class CircleWaveView extends View implements Runnable {
	private float centerX;
	private float centerY;

	private Paint strokePaint;
	private Paint fillPaint;

	private float waveOffset;
	private float ringSpacing;
	/**
	 * Stays at -1 until setupPaints runs, and onDraw draws nothing while it is not positive.
	 */
	private float maxRadius = -1;

	/**
	 * Written on the UI thread and polled by the background loop; startWave's check keeps repeated
	 * focus gains from starting a second thread.
	 */
	private volatile boolean running = false;

	private int waveColor = Color.argb(128, 255, 0, 0);

	private Context context;

	/**
	 * Various constructors
	 * 
	 * @param context
	 */
	public CircleWaveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initPaints();
	}

	public CircleWaveView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
	}

	public CircleWaveView(Context context) {
		this(context, null, 0);
		this.context = context;
	}

	private void initPaints() {
		strokePaint = new Paint();
		fillPaint = new Paint();
	}

	private void setupPaints() {
		strokePaint.setAntiAlias(true);
		strokePaint.setStrokeWidth(1.0f);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(waveColor);

		fillPaint.setStyle(Paint.Style.STROKE);
		fillPaint.setColor(waveColor);

		centerX = getWidth() / 2.0f;
		centerY = getHeight() / 2.0f;

		maxRadius = context.getResources().getDimension(
				R.dimen.circle_wave_max_radius);
		ringSpacing = context.getResources().getDimension(
				R.dimen.circle_wave_margin_each);
		fillPaint.setStrokeWidth(ringSpacing);
		// Starts the offset at the remainder, e.g. radius 100 and spacing 20 give 0, the same
		// value run wraps back to.
		waveOffset = maxRadius % ringSpacing;
		startWave();
	}

	private void startWave() {
		if (!running) {
			running = true;
			new Thread(this).start();
		}
	}

	private void stopWave() {
		running = false;
	}

	/**
	 * setupPaints recenters the rings in the view, so a center set here holds only until the
	 * window next gains focus.
	 */
	public void setCenter(float centerX, float centerY) {
		this.centerX = centerX;
		this.centerY = centerY;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopWave();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (maxRadius > 0.0f) {
			// Example with maxRadius 100, spacing 20 and offset 30: rings are drawn at radii 10,
			// 30, 50, 70 and 90 with alpha 229, 178, 127, 76 and 25, and radius 110 gives a
			// negative alpha, ending the loop.
			float effectRadius = waveOffset % ringSpacing;
			float progress;
			int alpha;

			// 由内向外绘制圆环，越靠外越透明，直到完全透明为止
			for (progress = effectRadius / maxRadius, alpha = (int) (255 * (1.0f - progress)); alpha > 0; effectRadius += ringSpacing, progress = effectRadius / maxRadius, alpha = (int) (255 * (1.0f - progress))) {
				// The band has half the ring's alpha and, stroked ringSpacing wide half a spacing
				// inside, fills the gap up to this ring.
				fillPaint.setAlpha(alpha >> 1);
				canvas.drawCircle(centerX, centerY, effectRadius
						- ringSpacing / 2, fillPaint);
				strokePaint.setAlpha(alpha);
				canvas.drawCircle(centerX, centerY, effectRadius, strokePaint);
			}

		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (hasWindowFocus) {
			setupPaints();
		} else {
			stopWave();
		}
	}

	@Override
	public void run() {
		while (running) {
			waveOffset += 2;
			if (waveOffset > maxRadius)
				waveOffset = maxRadius % ringSpacing;
			postInvalidate();

			try {
				Thread.sleep(50);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Takes effect only when setupPaints next copies the color into both paints on a focus gain.
	 */
	public void setWaveColor(int color) {
		waveColor = color;
	}

}
