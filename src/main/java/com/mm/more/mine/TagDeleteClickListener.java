/*
 * Delete action for one tag. It closes the popup first. A non-custom label is then removed
 * locally, while a custom label is handed to tagView.deleteTag. In both cases the tag's layout is
 * hidden at the end.
 */
package com.mm.more.mine;

import android.view.View;
import android.widget.RelativeLayout;

import com.mm.bill.LabelInfo;
import com.mm.utils.SharedState;

class TagDeleteClickListener implements View.OnClickListener {

    final TagView tagView;

    private final LabelInfo tag;
    private final RelativeLayout layout;

    TagDeleteClickListener(TagView tagView, LabelInfo tag,
                           RelativeLayout layout) {
        this.tagView = tagView;
        this.tag = tag;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        tagView.deletePopup.dismiss();
        if (!tag.isCustom()) {
            // 如果不是自定义标签，则直接在列表里删除
            for (int i = 0; i < SharedState.settingsModel.getLabels().size(); i++) {
                if (SharedState.settingsModel.getLabels().get(i).getText().equals(tag.getText())) {
                    tagView.tagViews.remove(i);
                    SharedState.settingsModel.getLabels().remove(i);
                    break;
                }
            }

            // This repeats the local removal that TagDeleteCallback does after a successful server
            // delete: hide every tag view, clear the list, then notify tagListener.
            for (View vu : tagView.tagViews) {
                vu.setVisibility(View.GONE);

            }

            tagView.tagViews.clear();
            tagView.tagListener.notifyChanged();
        } else {
            // 否则删除之后需要提交到服务器，以永久保存
            tagView.deleteTag(tag);
        }

        // The layout is hidden in both branches. For a custom label that happens before the server
        // has answered the deletion.
        layout.setVisibility(View.GONE);
    }

}
