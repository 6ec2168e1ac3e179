/*
 * Each intent fetches the new-message count from the server and stores the returned XjbMessage in
 * the MessageCenter singleton. Errors are ignored, so a failed fetch leaves the stored message
 * unchanged.
 */
package com.brasavia.xuejiebang.service;

import android.app.IntentService;
import android.content.Intent;

import com.brasavia.xuejiebang.api.message.MessageRetrofitUtil;
import com.brasavia.xuejiebang.model.XjbMessage;
import com.brasavia.xuejiebang.notifymsg.MessageCenter;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import rx.functions.Action1;

public class NotifyMsgIntentService extends IntentService {

    private MessageCenter messageCenter;

    public NotifyMsgIntentService() {
        super("NotifyMsgIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Read for each intent and captured by the callback below.
        messageCenter = MessageCenter.getInstance();

        MessageRetrofitUtil.getNewMessageCount(getApplicationContext())
                .subscribe(new Action1<NetWorkResult<XjbMessage>>() {
                    @Override
                    public void call(NetWorkResult<XjbMessage> xjbMessageNetWorkResult) {
                        onResult(xjbMessageNetWorkResult);
                    }

                    public void onResult(NetWorkResult<XjbMessage> result) {
                        XjbMessage data = result.getData();
                        // Passes on whatever getData returns, without checking it.
                        messageCenter.setMessage(data);
                    }
                }, new Action1<Throwable>() { // 默认的错误处理
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    public void onError(Throwable e) {

                    }
                });
    }
}
