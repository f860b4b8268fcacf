/*
 * Keeps the adapter and the cell position from bind time. On click it passes image_position,
 * isNeedTopLayout set to true and the imageUrls list as Intent extras, and starts the viewer from
 * the fragment.
 */
package com.mm.ggmm;

import android.content.Intent;
import android.view.View;

import com.mm.utils.photo_see.GgmmSeePhotoActivity;

/**
 * Opens the photo viewer at the tapped position. The viewer receives the fragment's photoUrls
 * list.
 */
class PhotoClickListener2  implements View.OnClickListener {
    final PhotoAdapter adapter;
    private final int position;

    PhotoClickListener2(PhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.fragment.getActivity(), GgmmSeePhotoActivity.class);
        // image_position indexes the imageUrls extra, so position 3 opens the fourth entry of
        // photoUrls.
        intent.putExtra("image_position", position);
        intent.putExtra("isNeedTopLayout", true);
        intent.putStringArrayListExtra("imageUrls", adapter.fragment.photoUrls);
        adapter.fragment.startActivity(intent);
    }
}
