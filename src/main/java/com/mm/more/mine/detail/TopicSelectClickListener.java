/*
 * Handles the action bar of the topic selection screen. Cancel closes the activity without setting
 * a result, and save returns the chosen options. Any other view id is ignored.
 */
package com.mm.more.mine.detail;

import android.content.Intent;
import android.view.View;

import com.mianmian.R;

class TopicSelectClickListener implements View.OnClickListener {

    TopicSelectClickListener(TopicSelectActivity activity) {
        this.activity = activity;
    }

    final TopicSelectActivity activity;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_cancel:
                activity.finish();
                break;
            case R.id.actionbar_save:
                // Joins the selected options in array order, putting a comma before each item
                // except the first. For example, flags [true,false,true] over options A,B,C give
                // "A,C".
                StringBuilder stringBuilder = new StringBuilder();
                for(int i=0;i<activity.selectedFlags.length;i++)
                {
                    if(activity.selectedFlags[i])
                    {
                        if(stringBuilder.length()!=0)
                        {
                            stringBuilder.append(",");
                        }
                        stringBuilder.append(activity.options[i]);
                    }
                }
                Intent intent = new Intent();
                if(stringBuilder.length() == 0)
                {
                    intent.putExtra("info", "");
                }
                else
                {
                    intent.putExtra("info", stringBuilder.toString());
                }
                // Returns result code 10003 with the joined string under "info". The string is
                // empty when nothing is selected.
                activity.setResult(10003, intent);
                activity.finish();
                break;
        }
    }

}
