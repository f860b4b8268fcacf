package com.mm.utils.photo_see;

/**
 * 当前看图页面的回调：长按保存图片，单击显示或隐藏标题栏。
 */
public class ListenerRegistry {
	public static ActionListener actionListener;
	public static ReleaseListener releaseListener;

	/** Empties the slots that still hold this viewer, once it is destroyed. */
	public static void unregister(Object viewer) {
		if (actionListener == viewer) {
			actionListener = null;
		}
		if (releaseListener == viewer) {
			releaseListener = null;
		}
	}
}
