/*
 * Copies profile fields from the QQ user info JSON into the me page fragment. It then posts a
 * message carrying the nickname to the fragment's handler. Non-JSON responses, errors and cancels
 * do nothing.
 */
package unnamed;

import com.brasavia.xuejiebang.fragments.me.MePageFragment;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

// QQ's profile arrived: keep name, gender and avatar for the app login, which the page's handler starts
public class QQUserInfoListener implements IUiListener {
    final MePageFragment fragment;

    public QQUserInfoListener(MePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Object response) {
        if (!(response instanceof JSONObject)) {
            return;
        }
        JSONObject json = (JSONObject) response;
        // optString returns an empty string for a missing key instead of throwing, so absent
        // fields are stored empty.
        MePageFragment.setNickname(fragment, json.optString("nickname"));
        MePageFragment.setGender(fragment, json.optString("gender"));
        MePageFragment.setAvatarUrl(fragment, json.optString("figureurl_qq_2"));
        // The whole JSON is also kept as text, next to the separate fields.
        MePageFragment.setExtraInfo(fragment, json.toString());
        // Posted after the setters, so the handler runs with the fields already filled.
        fragment.handler.obtainMessage(FragmentHandler.MSG_QQ_USER_INFO, json.optString("nickname")).sendToTarget();
    }

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onCancel() {
    }
}
