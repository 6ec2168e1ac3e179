/*
 * Image-loading listener for RequestAsSeniorFragmentStep4 that swaps the empty-card background for
 * the loaded student card photo.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.brasavia.xuejiebang.fragments.me.RequestAsSeniorFragmentStep4;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

// once a student card photo is shown, the empty-card background gives way to it
public class StudentCardLoadListener extends SimpleImageLoadingListener {
    final RequestAsSeniorFragmentStep4 fragment;

    public StudentCardLoadListener(RequestAsSeniorFragmentStep4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Only successful loads reach this callback. SimpleImageLoadingListener leaves the failure
        // and cancel callbacks empty, so those outcomes keep the background showing.
        RequestAsSeniorFragmentStep4.getStudentCardBackground(fragment).setVisibility(View.GONE);
        RequestAsSeniorFragmentStep4.getStudentCardImage(fragment).setVisibility(View.VISIBLE);
    }
}
