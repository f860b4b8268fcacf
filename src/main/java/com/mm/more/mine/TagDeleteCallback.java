/*
 * Handles the server reply to a deletion request for one label. Both failure overloads log the
 * status code and show the update-failed toast. On success, an rt of "1" removes the first label
 * with matching text from the shared settings list, and the view at the same index from
 * tagView.tagViews. It then hides and clears every remaining tag view and notifies tagListener.
 * Any other rt shows the server's rd text as a toast.
 */
package com.mm.more.mine;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.LabelInfo;
import com.mm.utils.SharedState;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class TagDeleteCallback extends JsonHttpResponseHandler {

    final TagView tagView;

    /**
     * The label being deleted. It is matched against the shared list by its text, not by identity.
     */
    private final LabelInfo tag;

    TagDeleteCallback(TagView tagView, LabelInfo tag) {
        this.tagView = tagView;
        this.tag = tag;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);

        Log.d(tagView.TAG, "删除标签失败 statusCode=" + statusCode);
        Toast.makeText(tagView.context, tagView.context.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, java.lang.Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        Log.d(tagView.TAG, "删除标签失败 statusCode=" + statusCode);
        Toast.makeText(tagView.context, tagView.context.getString(R.string.web_update_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        Log.d(tagView.TAG, "删除标签:----" + response);

        try {
            if (response.getString("rt").equals("1")) {
                Log.d(tagView.TAG, "删除标签成功");

                // One index i is used for both lists, so tagViews must stay in the same order as
                // SharedState.settingsModel.getLabels(). Only the first label whose text matches
                // is removed.
                for (int i = 0; i < SharedState.settingsModel.getLabels().size(); i++) {
                    if (SharedState.settingsModel.getLabels().get(i).getText().equals(tag.getText())) {
                        tagView.tagViews.remove(i);
                        SharedState.settingsModel.getLabels().remove(i);
                        break;
                    }
                }

                // The remaining views are hidden and the list emptied before notifyChanged runs,
                // so tagViews is empty when tagListener is told of the change.
                for (View v : tagView.tagViews) {
                    v.setVisibility(View.GONE);
                }

                tagView.tagViews.clear();
                tagView.tagListener.notifyChanged();
            } else {
                Toast.makeText(tagView.context, response.getString("rd"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
