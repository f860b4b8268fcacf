// Stands in for the app's copy of WebRTC's VideoRendererGui: no GL; a frame drawn while bCaptureScreen is set posts (17, Bitmap) to mvcHandler.
package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.EGLContext;
import android.opengl.GLSurfaceView;
import android.os.Handler;

public class VideoRendererGui {

	public enum ScalingType {
		SCALE_ASPECT_FILL
	}

	/** The call screen's handler: a captured screen goes to it as message 17 with the Bitmap. */
	public static Handler mvcHandler;
	/** Set to capture the next drawn frame's surface. */
	public static Boolean bCaptureScreen = false;

	private static final int CAPTURE_MESSAGE = 17;
	private static final int DEFAULT_WIDTH = 480;
	private static final int DEFAULT_HEIGHT = 640;

	private static GLSurfaceView currentView;
	private static final List<YuvImageRenderer> renderers = new CopyOnWriteArrayList<YuvImageRenderer>();

	/** Renderers made by create() from now on draw on this view. No GL thread is started for it. */
	public static synchronized void setView(GLSurfaceView view) {
		currentView = view;
	}

	/** A renderer drawing on the current view in the rectangle x, y, width, height (percent). */
	public static synchronized VideoRenderer.Callbacks create(int x, int y, int width, int height,
			ScalingType scalingType) {
		YuvImageRenderer renderer = new YuvImageRenderer(currentView, x, y, width, height);
		renderers.add(renderer);
		return renderer;
	}

	/** No GL thread runs here, so there is no EGL context to share. */
	public static EGLContext getEGLContext() {
		return null;
	}

	private static class YuvImageRenderer implements VideoRenderer.Callbacks {
		final GLSurfaceView view;
		final int x;
		final int y;
		final int width;
		final int height;
		volatile int color;

		YuvImageRenderer(GLSurfaceView view, int x, int y, int width, int height) {
			this.view = view;
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
		}

		@Override
		public void renderFrame(VideoRenderer.I420Frame frame) {
			color = frame.color;
			drawn(view);
		}
	}

	private static void drawn(GLSurfaceView view) {
		boolean capture = false;
		synchronized (bCaptureScreen) {
			if (bCaptureScreen && mvcHandler != null) {
				bCaptureScreen = false;
				capture = true;
			}
		}
		if (capture) {
			mvcHandler.obtainMessage(CAPTURE_MESSAGE, capture(view)).sendToTarget();
		}
	}

	/** The view's surface as drawn now: each of its renderers' last frame in its rectangle. */
	private static Bitmap capture(GLSurfaceView view) {
		int w = view != null && view.getWidth() > 0 ? view.getWidth() : DEFAULT_WIDTH;
		int h = view != null && view.getHeight() > 0 ? view.getHeight() : DEFAULT_HEIGHT;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.BLACK);
		Paint paint = new Paint();
		for (YuvImageRenderer renderer : renderers) {
			if (renderer.view == view && renderer.color != 0) {
				paint.setColor(renderer.color);
				canvas.drawRect(renderer.x * w / 100f, renderer.y * h / 100f, (renderer.x + renderer.width) * w / 100f,
						(renderer.y + renderer.height) * h / 100f, paint);
			}
		}
		return bitmap;
	}
}
