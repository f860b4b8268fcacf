/*
 * An EditText that shows a delete icon on its right edge: the inactive icon when empty and the
 * active one otherwise. Lifting a touch inside the right-most 50 pixels clears the text. Each
 * constructor stores the context and calls initIcons, which loads both drawables, adds a
 * DelTextWatcher and sets the first icon.
 */
package com.mm.more.setting;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.mianmian.R;

public class EditTextWithDel extends EditText{

	private Drawable normalDeleteIcon;
	private Drawable activeDeleteIcon;
	private Context context;

	public EditTextWithDel(Context c) {
		super(c);
		context = c;
		initIcons();
	}

	public EditTextWithDel(Context c, AttributeSet attrs) {
		super(c, attrs);
		context = c;
		initIcons();
	}

	public EditTextWithDel(Context c, AttributeSet attrs, int defStyle) {
		super(c, attrs, defStyle);
		context = c;
		initIcons();
	}

	private void initIcons() {

		normalDeleteIcon = context.getResources().getDrawable(R.drawable.edittext_delete_false);
		activeDeleteIcon = context.getResources().getDrawable(R.drawable.edittext_delete_true);

		// The watcher receives this view, so later text changes can reach updateDeleteIcon.
		this.addTextChangedListener(new DelTextWatcher(this));

		updateDeleteIcon();
	}
	
	final void updateDeleteIcon(){

		this.setCompoundDrawablePadding(10);

		// Zero characters show the normal icon, and one or more show the active one.
		if (length() < 1) {
			this.setCompoundDrawablesWithIntrinsicBounds
				(null, null, normalDeleteIcon, null);
		}
		else{
			this.setCompoundDrawablesWithIntrinsicBounds
				(null, null, activeDeleteIcon, null);
		}
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Raw coordinates are on-screen values, so they are compared with the global visible rect
		// rather than the view's local bounds.
		if (activeDeleteIcon != null && event.getAction() == MotionEvent.ACTION_UP) {
			int x = (int) event.getRawX();
			int y = (int) event.getRawY();
			
			Rect rect = new Rect();
			getGlobalVisibleRect(rect);
			
			// Narrows the rect to its last 50 pixels. For example, right 700 gives a hit strip
			// from 650 to 700.
			rect.left = rect.right - 50;
			if (rect.contains(x, y)) {
				setText("");
			}
		}
		// The event always reaches EditText as well, so focus and cursor handling still happen
		// after a clear.
		return super.onTouchEvent(event);
	}
}
