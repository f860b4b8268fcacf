/*
 * Toggles one option's selection when its row button is tapped and relabels the button through the
 * row's holder. Selection is capped at three options, and flags are changed in the activity's
 * shared selectedFlags array.
 */
package com.mm.more.mine.detail;

import android.view.View;
import android.widget.Toast;

import com.mianmian.R;

class TopicSelectItemClickListener implements View.OnClickListener {
    private final int position;
    private final TopicSelectViewHolder holder;

    TopicSelectItemClickListener(TopicSelectAdapter adapter, int position, TopicSelectViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int i;
        int count = 0;
        // Counts the options selected before this tap. The count is used only when adding, so
        // deselecting works at any count.
        for(i=0; i<adapter.activity.selectedFlags.length;i++)
        {
            if(adapter.activity.selectedFlags[i])
            {
                count++;
            }
        }

        if(adapter.activity.selectedFlags[position])
        {
            adapter.activity.selectedFlags[position] = false;
            holder.button.setText("+");
        }
        else
        {
            // With three options already selected, a fourth is refused with a toast and neither
            // the flag nor the button changes.
            if(count >= 3)
            {
                Toast.makeText(adapter.activity, "最多只能选取3个话题", Toast.LENGTH_SHORT).show();
            }
            else
            {
                adapter.activity.selectedFlags[position] = true;
                holder.button.setText(adapter.activity.getString(R.string.delete));
            }
        }
    }

    final TopicSelectAdapter adapter;
}
