/*
 * On a tap, calls gotoNext on the listener that RequestAsSeniorView0_Ads.getListener returns for
 * the held view, and does nothing when that is null.
 */
package unnamed;

import android.view.View;

import com.brasavia.xuejiebang.widgets.RequestAsSeniorView0_Ads;

public class AdsClickListener implements View.OnClickListener {
    final RequestAsSeniorView0_Ads view;

    public AdsClickListener(RequestAsSeniorView0_Ads view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (RequestAsSeniorView0_Ads.getListener(view) != null) {
            RequestAsSeniorView0_Ads.getListener(view).gotoNext();
        }
    }
}
