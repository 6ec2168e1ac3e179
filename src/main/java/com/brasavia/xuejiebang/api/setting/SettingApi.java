package com.brasavia.xuejiebang.api.setting;

import com.brasavia.xuejiebang.model.AstroListBean;
import com.brasavia.xuejiebang.model.ConisRuleListBean;
import com.brasavia.xuejiebang.model.TagListBean;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 设置页相关的api
 *
 */
public interface SettingApi {

    /**
     * 个人信息修改保存
     * key	KEY值
     * value	字段值
     */
    @FormUrlEncoded
    @POST("/?/api/v7/setting/update/")
    Observable<NetWorkResult<TagListBean>> updateInfo(
                                        @Field("key") int key,
                                        @Field("value") String value
    );

    /**
     * 获取星座列表
     */
    @GET("/?/api/v7/setting/astro_list/")
    Observable<NetWorkResult<AstroListBean>> getAstroList(
    );

    /**
     * 举报
     * type	类型
     * post_id	类型 ID
     * content	举报理由
     */
    @FormUrlEncoded
    @POST("/?/api/v7/setting/report/")
    Observable<NetWorkResult<Object>> report(
            @Field("type") int type,
            @Field("post_id") int post_id,
            @Field("content") String content
    );

    /**
     * 修改密码
     * old_password	原密码
     * password	新密码
     */
    @FormUrlEncoded
    @POST("/?/api/v7/setting/update_password/")
    Observable<NetWorkResult<Object>> updatepassword(
            @Field("old_password") String old_password,
            @Field("password") String password
    );

    //绑定手机
    @FormUrlEncoded
    @POST("/?/api/v7/setting/bind_mobile/")
    Observable<NetWorkResult<Object>> bindMobile(
            @Field("mobile") String mobile,
            @Field("sms_code") String sms_code
    );

    //忘记密码
    @FormUrlEncoded
    @POST("/?/api/v7/setting/forget_password/")
    Observable<NetWorkResult<Object>> forgetPassword(
            @Field("mobile") String mobile,
            @Field("sms_code") String sms_code,
            @Field("password") String password
    );

    /**
     * 获取设置规则列表
     */
    @GET("/?/api/v7/setting/list/")
    Observable<NetWorkResult<ConisRuleListBean>> getSettingRuleList(
    );

}
