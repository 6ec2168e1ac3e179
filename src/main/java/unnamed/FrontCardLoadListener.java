package unnamed;

import com.brasavia.xuejiebang.fragments.me.RequestAsSeniorFragmentStep4;

// the front side of the card goes in the main card image, like the first photo
public class FrontCardLoadListener extends StudentCardLoadListener {

    /**
     * Adds nothing to StudentCardLoadListener beyond passing the fragment on.
     */
    public FrontCardLoadListener(RequestAsSeniorFragmentStep4 fragment) {
        super(fragment);
    }
}
