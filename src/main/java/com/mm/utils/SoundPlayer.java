package com.mm.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.mianmian.R;

/**
 * SoundPool播放音频工具类
 * 
 * 
 */

public class SoundPlayer {

	/**
	 * The index given to play selects one of these seven, 0 to 6. Any other index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static int[] soundIds = { R.raw.calling, R.raw.dialing,
			R.raw.get_bid, R.raw.msg, R.raw.random_male, R.raw.random_female,
			R.raw.timing };

	static SoundPool soundPool;
	static int streamId;

	public static void play(Context context, int index, boolean loop) {
		// Every play releases the previous pool, builds a new pool of up to 4 streams and replaces
		// the static one, and pause, resume and release act only on the latest pool.
		if (soundPool != null) {
			soundPool.release();
		}
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);

		// Holds the id returned by load. Playback starts only in the load-complete callback.
		streamId = soundPool.load(context, soundIds[index], 1);
		// SoundPool.OnLoadCompleteListener：已加载某音频流的事件通知的回调接口。
		// 调用soundPool.load()后音频不会被立即加载，
		// 在加载完成之前不能播放，
		// 因此在加载完成的回调中再开始播放。
		soundPool.setOnLoadCompleteListener(new SoundLoopListener(loop));
	}

	public static void pause() {
		soundPool.autoPause();
	}

	public static void resume() {
		soundPool.autoResume();
	}

	public static void release() {
		soundPool.unload(streamId);
		soundPool.release();
	}

}
