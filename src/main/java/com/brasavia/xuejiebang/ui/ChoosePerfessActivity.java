/*
 * Reuses the whole pick-from-list screen of ChooseSchoolActivity and swaps in only its title, the
 * StringEvent type and the data source. The request override browses courses page by page while
 * the search box is empty, and searches courses by keyword once it isn't. Each response is mapped
 * to the same List<RegisterInfo> that the parent's load() and adapter consume.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.text.TextUtils;

import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.model.CourseListBean;
import com.brasavia.xuejiebang.model.RegisterInfo;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 选择专业：与选择学校相同，只是列表来自课程接口，设置页里发 StringEvent 5007
 */
public class ChoosePerfessActivity extends ChooseSchoolActivity {

    public static void start(Context context, boolean fromRegister) {
        // Passes this subclass to the parent's shared launcher, so the parent's onCreate reads the
        // same from_register extra and then calls this class's overrides.
        start(context, ChoosePerfessActivity.class, fromRegister);
    }

    @Override
    protected String screenTitle() {
        return "选择专业";
    }

    @Override
    protected int eventType() {
        // The parent posts this type only when the screen was not opened from registration, so
        // 5007 tells listeners that the value is a course name rather than a school.
        return 5007;
    }

    @Override
    protected Observable<List<RegisterInfo>> request(String keyword, int page) {
        // grade and isNeedRun are set in the parent's onCreate before the first load. The search
        // branch takes no page, and the parent skips load-more while a keyword is present.
        Observable<NetWorkResult<CourseListBean>> observable = TextUtils.isEmpty(keyword)
                ? UserRetrofitUtil.getCourseList(this, grade, page, isNeedRun)
                : UserRetrofitUtil.searchCourse(this, keyword);
        return observable.map(new Func1<NetWorkResult<CourseListBean>, List<RegisterInfo>>() {
            @Override
            public List<RegisterInfo> call(NetWorkResult<CourseListBean> result) {
                // getData() is dereferenced without a check, so a response with no data throws
                // inside map and reaches the parent's ActionError handler.
                return result.getData().getCourses();
            }
        });
    }
}
