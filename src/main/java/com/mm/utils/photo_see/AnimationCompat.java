/*
 * Runs a Runnable on the next animation frame, or after a 16 ms delay on API levels below 16.
 */
package com.mm.utils.photo_see;

import android.os.Build;
import android.view.View;

public class AnimationCompat {
	public static void postOnAnimation(View v, Runnable r){
		if(Build.VERSION.SDK_INT>=16){
			ViewAnimHelper.postOnAnimation(v, r);
		}else{
			// 16 ms is about one frame at 60 frames per second.
			v.postDelayed(r, 16);
		}
		
		   
	}
}
