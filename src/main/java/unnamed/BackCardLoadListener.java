/*
 * Runs the StudentCardLoadListener completion first, then puts the loaded bitmap into the
 * fragment's second card image and makes that image visible. It runs only when loading completes,
 * so a failed load leaves that image as it was.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.brasavia.xuejiebang.fragments.me.RequestAsSeniorFragmentStep4;

// the back side of the card is shown in the second card image
public class BackCardLoadListener extends StudentCardLoadListener {

    public BackCardLoadListener(RequestAsSeniorFragmentStep4 fragment) {
        super(fragment);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        ImageView back = RequestAsSeniorFragmentStep4.getStudentCardImage2(fragment);
        back.setImageBitmap(loadedImage);
        back.setVisibility(View.VISIBLE);
    }
}
