/*
 * Handles the result of the QQ login dialog. A non-empty JSON object goes to the fragment to store
 * the openid and token, and the profile request follows; error and cancel do nothing.
 */
package unnamed;

import com.brasavia.xuejiebang.fragments.me.MePageFragment;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

// QQ authorised the app: keep the token, then ask QQ for the user's profile
public class QQLoginCallback implements IUiListener {
    final MePageFragment fragment;

    public QQLoginCallback(MePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Object response) {
        // An empty object or any non-JSON response skips both steps, so no profile is requested.
        if (response instanceof JSONObject && ((JSONObject) response).length() > 0) {
            // The token is kept first, then requestQQUserInfo is called.
            fragment.initOpenidAndToken((JSONObject) response);
            MePageFragment.requestQQUserInfo(fragment);
        }
    }

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onCancel() {
    }
}
