package unnamed;

import android.view.View;

import com.brasavia.xuejiebang.ui.AddMosaicActivity;
import com.brasavia.xuejiebang.ui.NewRegisterStepFourthActivity;

// lets the user cover the face on the student card photo before it is sent
public class FaceButtonClickListener implements View.OnClickListener {
    final NewRegisterStepFourthActivity activity;

    public FaceButtonClickListener(NewRegisterStepFourthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the stored photo path is passed to the mosaic screen.
        AddMosaicActivity.start(activity, NewRegisterStepFourthActivity.getPhotoPath(activity));
    }
}
