/*
 * Static wrappers that turn each timeline route into a ready Observable. Each method asks the
 * inherited getRetrofit for a Retrofit instance, passing the Context and a map of that call's
 * parameters. It then creates a TimeLineApi proxy from that instance and calls the matching route.
 * A fresh map, Retrofit and proxy are built on every call, and nothing is shared between calls
 * here.
 */
package com.brasavia.xuejiebang.api.timeline;

import android.content.Context;

import com.brasavia.xuejiebang.model.HolidayListBean;
import com.brasavia.xuejiebang.model.TimeLineFortune;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.model.TimeLinePostListBean;
import com.brasavia.xuejiebang.model.UserListBean;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.RetrofitUtil;

import java.util.HashMap;

import retrofit2.Retrofit;
import rx.Observable;

public class TimeLineRetrofitUtil extends RetrofitUtil {

    public static Observable<NetWorkResult<TimeLineFortune>> getFortune(Context context) {
        // Routes without arguments still hand getRetrofit an empty map rather than null.
        Retrofit retrofit = getRetrofit(context, new HashMap<String, Object>());
        TimeLineApi api = retrofit.create(TimeLineApi.class);
        return api.getFortune();
    }

    public static Observable<NetWorkResult<TimeLinePostListBean>> getTimeLineList(Context context, int page) {
        HashMap<String, Object> params = new HashMap<>();
        // The page is used twice: boxed into the map for getRetrofit and again as the @Query
        // argument below, both filled from the same parameter.
        params.put("page", page);
        Retrofit retrofit = getRetrofit(context, params);
        TimeLineApi api = retrofit.create(TimeLineApi.class);
        return api.getTimeLineList(page);
    }

    public static Observable<NetWorkResult<TimeLinePost>> getRecommendUserList(Context context, int page) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        Retrofit retrofit = getRetrofit(context, params);
        TimeLineApi api = retrofit.create(TimeLineApi.class);
        return api.getRecommendUserList(page);
    }

    public static Observable<NetWorkResult<UserListBean>> getFocusUserList(Context context, int page) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        Retrofit retrofit = getRetrofit(context, params);
        TimeLineApi api = retrofit.create(TimeLineApi.class);
        return api.getFocusUserList(page);
    }

    public static Observable<NetWorkResult<HolidayListBean>> getHolidayList(Context context) {
        Retrofit retrofit = getRetrofit(context, new HashMap<String, Object>());
        TimeLineApi api = retrofit.create(TimeLineApi.class);
        return api.getHolidayList();
    }
}
