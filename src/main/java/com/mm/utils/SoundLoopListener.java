/*
 * Once the pool finishes loading, plays SoundPlayer's static id at full volume, priority 0 and
 * normal rate; -1 loops forever and 1 adds one repeat.
 */
package com.mm.utils;

import android.media.SoundPool;

// 音频加载完成后开始播放，loop 为 true 时无限循环，否则重复一次。
class SoundLoopListener implements SoundPool.OnLoadCompleteListener {
    private final boolean loop;

    SoundLoopListener(boolean loop) {
        this.loop = loop;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        if (loop) {
            SoundPlayer.soundPool.play(SoundPlayer.streamId, 1, 1, 0, -1, 1);
        } else {
            SoundPlayer.soundPool.play(SoundPlayer.streamId, 1, 1, 0, 1, 1);
        }
    }

}
