/*
 * Turns a chat SDK error code and message into a "code:text" string for display. Listed codes get
 * a fixed Chinese description, and every other code keeps the caller's errMsg.
 */
package com.brasavia.xuejiebang.utils;

public class ChatRoomUtil {


    /**
     * Example: code 80002 gives "80002:" followed by the fixed message-too-long text, whatever
     * errMsg holds. An unlisted code 1234 with errMsg "x" gives "1234:x".
     */
    public static String ErrorMessage(int code, String errMsg) {
        String error;
        switch (code) {

            case 70051:
                error = String.format("%s:%s", code, "帐号已被拉入黑名单");
                break;

            case 60002:
                error = String.format("%s:%s", code, "HTTP解析错误");
                break;

            case 1002:
                error = String.format("%s:%s", code, "请求没有响应，超时");
                break;

            // Codes 6004 and 6022 share the same invalid-session text, and errMsg is ignored for
            // both.
            case 6004:
                error = String.format("%s:%s", code, "会话无效");
                break;

            case 6005:
                error = String.format("%s:%s", code, "加载本地消息存储失败");
                break;

            case 6012:
                error = String.format("%s:%s", code, "请求超时，网络通信不流畅");
                break;

            case 6016:
                error = String.format("%s:%s", code, "注册超时，请重试");
                break;

            case 6018:
                error = String.format("%s:%s", code, "SDK初始化失败");
                break;

            case 6022:
                error = String.format("%s:%s", code, "会话无效");
                break;

            case 6023:
                error = String.format("%s:%s", code, "已被踢下线");
                break;

            // 6200 and 6201 both map to the same no-network text.
            case 6200:
                error = String.format("%s:%s", code, "没有网络，请等网络恢复后重试");
                break;

            case 6201:
                error = String.format("%s:%s", code, "没有网络，请等网络恢复后重试");
                break;

            case 6208:
                error = String.format("%s:%s", code, "其他终端登录，需重新进入");
                break;

            case 7000:
                error = String.format("%s:%s", code, "未知错误");
                break;

            case 80001:
                error = String.format("%s:%s", code, "请不要发送敏感词汇");
                break;

            case 80002:
                error = String.format("%s:%s", code, "消息过长");
                break;

            case 90011:
                error = String.format("%s:%s", code, "批量发消息目标账户超过500");
                break;

            // 90992 and 91000 share the same internal-error retry text.
            case 90992:
                error = String.format("%s:%s", code, "服务内部错误，请重试");
                break;

            case 91000:
                error = String.format("%s:%s", code, "服务内部错误，请重试");
                break;

            case 114002:
                error = String.format("%s:%s", code, "文件大小超过限制");
                break;

            case 114003:
                // This code has an empty description, so the result is only the code and a colon,
                // and errMsg is dropped.
                error = String.format("%s:%s", code, "");
                break;

            case 114005:
                error = String.format("%s:%s", code, "传输超时");
                break;

            case 114011:
                error = String.format("%s:%s", code, "参数非法");
                break;

            case 114000:
                error = String.format("%s:%s", code, "资源文件不存在");
                break;

            case 115085:
                error = String.format("%s:%s", code, "文件上传返回失败");
                break;

            case 115049:
                error = String.format("%s:%s", code, "语音上传失败");
                break;
            case 115128:
                error = String.format("%s:%s", code, "视频大小超过限制");
                break;

            case 115129:
                error = String.format("%s:%s", code, "短视频上传失败");
                break;

            case 115097:
                error = String.format("%s:%s", code, "图片上传云端时打包失败");
                break;

            case 115098:
                error = String.format("%s:%s", code, "图片上传云端时返回包非法");
                break;

            case 115099:
                error = String.format("%s:%s", code, "图片上传云端返回失败");
                break;

            default:
                // A null errMsg produces "code:null", since %s formats null as the word null.
                error = String.format("%s:%s", code, errMsg);
                break;
        }
        return error;
    }
}
