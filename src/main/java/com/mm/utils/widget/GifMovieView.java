/*
 * Custom View that plays an animated GIF decoded as a Movie, loaded from a raw resource given in
 * XML or through the setters. onMeasure computes a shrink-only scale that fits the movie into the
 * offered bounds, and onLayout centres the scaled frame. onDraw derives the frame time from the
 * uptime clock and requests another frame while the view is visible. Playback pauses itself near
 * the end, so each start plays through once, and setPaused(false) resumes from the current frame.
 * The visibility callbacks keep the visible flag current, so hidden views stop scheduling redraws.
 */
package com.mm.utils.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.mianmian.R;
import com.mianmian.GifStyleables;

/**
 * 一个可定制的GIF展示VIEW
 * 
 */
public class GifMovieView extends View
{

	private int movieResId;

	private Movie movie;

	/**
	 * Uptime at which frame zero would have been shown. Zero means not yet started, and updateTime
	 * sets it on the first playing frame.
	 */
	private long movieStart;
	private int movieTime = 0;
	private volatile boolean paused = false;
	private boolean visible = true;
	private float scale;

	private int scaledWidth;
	private int scaledHeight;
	private float offsetX;
	private float offsetY;

	public GifMovieView(Context context)
	{
		this(context, null);
	}

	public GifMovieView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public GifMovieView(Context context, AttributeSet defStyle, int i)
	{
		super(context, defStyle, i);
		initMovie(context, defStyle, i);
	}

	/**
	 * 更新view
	 */
	@SuppressLint("NewApi")
	private void invalidateIfVisible()
	{
		if (this.visible != true)
		{
			return;
		}
		if (Build.VERSION.SDK_INT >= 16)
		{
			this.postInvalidateOnAnimation();
		}
		else
		{
			this.invalidate();
		}
	}

	/**
	 * movie 初始化。 使用软件层绘制
	 */
	@SuppressLint("NewApi")
	private void initMovie(Context context, AttributeSet attrs, int defStyle)
	{
		if (Build.VERSION.SDK_INT >= 11)
		{
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		TypedArray typedArray = context.obtainStyledAttributes(attrs, GifStyleables.GifMoviewView, defStyle, R.style.Widget_GifMoviewView);
		// Index 0 is read as a raw resource id, with -1 meaning none, and index 1 as the initial
		// paused state.
		this.movieResId = typedArray.getResourceId(0, -1);
		this.paused = typedArray.getBoolean(1, false);
		typedArray.recycle();
		if (this.movieResId != -1)
		{
			this.movie = Movie.decodeStream(getResources().openRawResource(movieResId));
		}
	}

	/**
	 * 绘制
	 * 
	 * @param canvas
	 */
	private void drawFrame(Canvas canvas)
	{
		movie.setTime(movieTime);
		canvas.save(1);
		canvas.scale(scale, scale);
	
		// The offsets are in view pixels, so dividing them by scale cancels the canvas scaling.
		// Save and restore keep the scale out of later drawing.
		movie.draw(canvas, offsetX / scale, offsetY / scale);
		canvas.restore();
	}

	/**
	 * 更新绘制时间
	 */
	private void updateTime()
	{
		long currentTimeMillis = SystemClock.uptimeMillis();
		if (movieStart == 0)
		{
			this.movieStart = currentTimeMillis;
		}
		int dur = movie.duration();
		// A zero duration becomes 1000 so the modulo cannot divide by zero. For example, duration
		// 2000 with 4500 ms elapsed gives frame time 500.
		dur = (dur == 0 ? 1000 : dur);
		this.movieTime = ((int) ((currentTimeMillis - movieStart) % dur));
	}

	public Movie getMovie()
	{
		return movie;
	}

	/**
	 * Returns the movie's full length in ms, not the current position, and needs a movie to be
	 * set.
	 */
	public int getTime()
	{
		return movie.duration();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// Pausing within 30 ms of the end holds the last frame instead of wrapping to 0; for
		// duration 3000 that means any time at or after 2970. A zero-duration movie pauses at
		// once.
		if (movie != null && movieTime >= movie.duration() - 30)
		{
			setPaused(true);
		}
		if (movie != null)
		{
			if (!this.paused)
			{
				updateTime();
				drawFrame(canvas);
				// Requesting another draw from onDraw drives the animation, which stops once the
				// view is hidden or paused.
				invalidateIfVisible();
			}
			else
			{
				drawFrame(canvas);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		this.offsetX = ((getWidth() - this.scaledWidth) / 2.0F);
		this.offsetY = ((getHeight() - this.scaledHeight) / 2.0F);
		this.visible = (getVisibility() == View.VISIBLE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (this.movie != null)
		{
			int m_width = this.movie.width();
			int m_height = this.movie.height();
			float widthScale = 1.0F;
			float heightScale = 1.0F;
			if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED)
			{
				int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
				if (maximumWidth < m_width)
				{
					widthScale = (float) m_width / maximumWidth;
				}
			}
			if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED)
			{
				int maximumHeight = MeasureSpec.getSize(heightMeasureSpec);
				if (maximumHeight < m_height)
				{
					heightScale = (float) m_height / maximumHeight;
				}
			}
			// Both scales are at least 1, so the movie is only ever shrunk. For example, a 400x200
			// movie with 200 px of width and enough height gives scale 0.5 and a size of 200x100.
			this.scale = (1.0F / Math.max(widthScale, heightScale));
			this.scaledWidth = ((int) (m_width * this.scale));
			this.scaledHeight = ((int) (m_height * this.scale));
			this.setMeasuredDimension(this.scaledWidth, this.scaledHeight);
		}
		else
		{
			this.setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onScreenStateChanged(int screenState)
	{
		super.onScreenStateChanged(screenState);
		this.visible = (screenState == SCREEN_STATE_ON);
		invalidateIfVisible();
	}

	@Override
	@SuppressLint("NewApi")
	protected void onVisibilityChanged(View changedView, int visibility)
	{
		super.onVisibilityChanged(changedView, visibility);
		this.visible = (visibility == View.VISIBLE);
		invalidateIfVisible();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility)
	{
		super.onWindowVisibilityChanged(visibility);
		this.visible = (visibility == View.VISIBLE);
		invalidateIfVisible();
	}

	public void setMovie(Movie movie)
	{
		this.movie = movie;
		requestLayout();
	}

	public void setMovieResource(int resId)
	{
		this.movieTime = 0;
		this.movieStart = 0;
		this.movieResId = resId;
		this.movie = Movie.decodeStream(getResources().openRawResource(movieResId));
		requestLayout();
	}

	public void setMovieTime(int time)
	{
		// While playing, the next updateTime recomputes this from the clock, so the value only
		// holds while paused.
		this.movieTime = time;
		this.invalidate();
	}

	public void setPaused(boolean paused)
	{

		this.paused = paused;
		if (!paused)
		{
			// Rebasing the start makes playback resume at movieTime instead of jumping ahead by
			// the paused interval.
			this.movieStart = (SystemClock.uptimeMillis() - movieTime);
		}
		this.invalidate();
	}

}
