/*
 * Builds article HTML by filling an asset template with body content inside an RxJava Observable.
 * Before that, it makes sure the article stylesheet exists as a file in the app's web_src
 * directory. getInstance is a lazily created singleton, while generateHtml is static and does not
 * use it.
 */
package com.brasavia.xuejiebang.utils;

import android.content.Context;

import java.io.File;

import rx.Observable;
import rx.functions.Func1;

public class WebSrcUtil {

    private static WebSrcUtil webSrcUtil;

    public final static String FILE_ARTICLE_STYLE_CSS = "web/article_style.css";

    public final static String FILE_ARTICLE_TEMPLE = "article_temple.html";

    public final static String FILE_TYPE_WEB_SRC = "web_src";

    public static WebSrcUtil getInstance() {

        if (webSrcUtil == null) {
            synchronized (WebSrcUtil.class) {
                if (webSrcUtil == null) {
                    webSrcUtil = new WebSrcUtil();
                }
            }
        }
        return webSrcUtil;
    }

    /**
     * 根据模板文件生成html
     */
    public static Observable<String> generateHtml(final Context context, final String bodyContent) {
        // The work runs in map, so nothing is read or copied until the Observable is subscribed.
        return Observable.just(bodyContent).map(new Func1<String, String>() {
            @Override
            public String call(String bodyContent) {
                String ret = "";
                //读取css
                File cssFile = new File(FileUtils.getDirPath(context, FILE_TYPE_WEB_SRC).getPath(), FILE_ARTICLE_STYLE_CSS);
                // The stylesheet is copied from assets when the file is missing or zero bytes
                // long, so an empty earlier copy gets replaced.
                if (!cssFile.exists() || cssFile.length() == 0) {
                    FileUtils.copyAssetsFile(context, cssFile, FILE_ARTICLE_STYLE_CSS);
                }

                //读取模板
                try {
                    // Every {body_content} marker in web/article_temple.html is replaced with the
                    // body. If the template cannot be read, the emitted value is an empty string
                    // rather than an error.
                    ret = FileUtils.inputSteam2String(context.getAssets().open("web" + File.separator + FILE_ARTICLE_TEMPLE)).replace("{body_content}", bodyContent);
                } catch (Exception e) {
                    ret = "";
                } finally {
                    return ret;
                }
            }
        });
    }
}
