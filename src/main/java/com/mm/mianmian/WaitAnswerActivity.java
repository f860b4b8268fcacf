/*
 * Shows the random-match waiting-for-answer screen by setting the mm_wait_answer layout.
 */
package com.mm.mianmian;

import android.os.Bundle;

import com.mianmian.R;
import com.mm.utils.MyActivity;

/**
 * 随机匹配等待应答界面
 *
 */
public class WaitAnswerActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mm_wait_answer);
    }

}
