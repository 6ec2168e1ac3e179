/*
 * Click listener for a thumbnail. It starts GalleryActivity from the gallery view's context and
 * passes the tapped index as "position" and the URL list as "urls". The list must be an ArrayList,
 * since it is cast before being stored as a Serializable extra.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Intent;
import android.view.View;

import com.brasavia.xuejiebang.ui.GalleryActivity;

import java.util.ArrayList;
import java.util.List;

class OrgThumbGalleryViewOpenImageListener implements View.OnClickListener {
    final OrgThumbGalleryView thumbGallery;
    final int index;
    final List urls;

    OrgThumbGalleryViewOpenImageListener(OrgThumbGalleryView thumbGallery, int index, List urls) {
        this.thumbGallery = thumbGallery;
        this.index = index;
        this.urls = urls;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(thumbGallery.getContext(), GalleryActivity.class);
        intent.putExtra("position", index);
        intent.putExtra("urls", (ArrayList) urls);
        thumbGallery.getContext().startActivity(intent);
    }
}
