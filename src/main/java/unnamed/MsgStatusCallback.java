package unnamed;

import android.content.Context;

import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.notifymsg.NotifyMsgCenter;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import retrofit.RetrofitError;
import retrofit.client.Response;

// Server-side read mark of the messages already cleared locally: nothing more to do either way.
public class MsgStatusCallback extends NetCallback<NetWorkResult<Object>> {
    final NotifyMsgCenter center;

    public MsgStatusCallback(NotifyMsgCenter center, Context context) {
        super(context);
        this.center = center;
    }

    /**
     * The messages are already cleared locally, so success needs nothing more.
     */
    @Override
    public void onSuccess(NetWorkResult<Object> result, Response response) {
    }

    @Override
    public void onFailure(RetrofitError error) {
    }
}
