package com.brasavia.xuejiebang.widgets;

import java.io.File;

/**
 * 语音播放/// 播放语音专用接口
 */
interface RecordVoiceInterface {
     /**
      * Implemented by RecordView, which routes playback through MediaUtil.
      */
     void play2(File file);                          //播放语音

    void pause2();                       //暂停播放

    void resume2();                     //恢复播放

    void stop2();                        //停止播放

    void showPermissionDialog();//提示开启录音权限
}
