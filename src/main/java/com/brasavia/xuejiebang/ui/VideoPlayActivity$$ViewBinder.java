/*
 * Connects VideoPlayActivity's four view fields to their views by id. bind finds each id in
 * source, casts it to the field type and stores it on the target, and unbind sets the same fields
 * to null.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class VideoPlayActivity$$ViewBinder<T extends com.brasavia.xuejiebang.ui.VideoPlayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.video, "field 'video'");
        // The R.id.video view is stored in the videoView field, and the quoted text names it in
        // the error raised when the view is missing or of the wrong type.
        target.videoView = finder.castView(view, R.id.video, "field 'video'");
        view = finder.findRequiredView(source, R.id.snapshot_img, "field 'snapshotImg'");
        target.snapshotImg = finder.castView(view, R.id.snapshot_img, "field 'snapshotImg'");
        view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.message_tv, "field 'messageTv'");
        target.messageTv = finder.castView(view, R.id.message_tv, "field 'messageTv'");
    }

    @Override
    public void unbind(T target) {
        // Setting the fields to null releases the activity's references to the old layout's views.
        target.videoView = null;
        target.snapshotImg = null;
        target.progressBar = null;
        target.messageTv = null;
    }
}
