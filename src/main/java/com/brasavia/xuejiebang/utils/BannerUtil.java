/*
 * Shows a rotating banner for one screen type, preferring cached images and then refreshing from
 * the server. loadBanner starts a background task that reads the banner list stored as JSON in
 * preferences under "type_" plus the type. It keeps only entries whose cached image file exists
 * and matches its CRC32, and binds those to the BannerView. It then always requests the server
 * list. If that list differs from the local one, the new list is saved, missing images are
 * downloaded into the type's cache directory, stale files are removed and the view is rebound.
 */
package com.brasavia.xuejiebang.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.discover.DiscoverRetrofitUtil;
import com.brasavia.xuejiebang.model.Banner;
import com.brasavia.xuejiebang.model.DiscoverListBanner;
import com.brasavia.xuejiebang.ui.BrowserActivity;
import com.brasavia.xuejiebang.ui.LoginPageActivity;
import com.brasavia.xuejiebang.ui.YouzanWebActivity;
import com.brasavia.xuejiebang.widgets.BannerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BannerUtil {
    /**
     * Screen keys. Each one selects both the preferences entry and the image cache directory, so
     * two instances with the same type share cached data.
     */
    public static final String TYPE_DISCOVER = "fragmentdiscover";
    public static final String TYPE_MOMENTS = "moments";
    public static final String TYPE_BEST_CONTENT = "discover";
    public static final String TYPE_QUESTION = "question";
    private static final String PREFERENCE_PREFIX = "type_";
    private Context context;
    private BannerView bannerView;
    private String type = "";

    private BannerUtil(Context context, BannerView bannerView, String type) {
        this.context = context;
        this.bannerView = bannerView;
        this.type = type;
    }

    public static BannerUtil newInstance(Context context, BannerView bannerView, String type) {
        return new BannerUtil(context, bannerView, type);
    }

    /**
     * The local load always comes before the network refresh, because the network request is
     * started from the local task's onPostExecute.
     */
    public void loadBanner() {
        loadBannerFromLocal();
    }

    private void loadBannerFromLocal() {
        new ValidBannerTask().execute();
    }

    public boolean isBannerVisible() {
        return bannerView.isShowing();
    }

    /**
     * Validation runs off the main thread because getValidBanners reads every cached image to
     * compute its checksum.
     */
    private class ValidBannerTask extends AsyncTask<Void, Void, List<Banner>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<Banner> doInBackground(Void... params) {
            List<Banner> bannerList = loadBannerContent();
            if (bannerList != null && bannerList.size() > 0) {
                return getValidBanners(bannerList, type);
            } else {
                // Returns null when nothing is cached, and onPostExecute passes that null on to
                // loadBannerFromNet.
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Banner> bannerList) {
            super.onPostExecute(bannerList);
            if (bannerList != null && bannerList.size() > 0) {
                initBannerAdapter(bannerList, type);
            }
            // Called even when nothing valid was cached. The filtered list (possibly null) is
            // passed, so the server list is compared against what can actually be displayed rather
            // than what was stored.
            loadBannerFromNet(bannerList);
        }


    }


    /**
     * Fetches the list on an io thread and handles it on the main thread. An empty server list
     * leaves the cache and view untouched, and a list equal to the local one stops the refresh
     * there. The error handler is empty, so a failed request leaves whatever banners are already
     * shown.
     */
    public void loadBannerFromNet(final List<Banner> localBannerList) {
        DiscoverRetrofitUtil.getBanner(context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<DiscoverListBanner>>() {
                    @Override
                    public void call(NetWorkResult<DiscoverListBanner> result) {
                        List<Banner> bannerList = result.getData().getBanners();
                        if (bannerList.size() > 0) {
                            // A null local list makes bannerEqual catch its own exception and
                            // return false, so in that case the server list is always saved and
                            // downloaded.
                            boolean isSame = bannerEqual(localBannerList, bannerList);
                            if (isSame) return;
                            saveBannerContent(bannerList);
                            new DownloadMultiFileTask().execute(bannerList);
                        }
                    }
                }, new ActionError(context) {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Downloads missing images, filters the list by checksum, prunes the cache directory, then
     * shows the result on the main thread.
     */
    public class DownloadMultiFileTask extends AsyncTask<List<Banner>, Integer, List<Banner>> {
        @Override
        protected List<Banner> doInBackground(List<Banner>... params) {
            List<Banner> banners = params[0];
            if (banners != null && banners.size() > 0) {
                for (Banner b : banners) {
                    // Only banners with no file at their hashed path are fetched. An existing file
                    // with a wrong checksum is deleted by getValidBanners below, and the banner
                    // drops out until a later refresh downloads it again.
                    if (!existsBannerFile(b.getLogo())) {
                        OkHttpUtil.getInstance().downloadSync(context, b.getLogo(), type);
                    }
                }
            }

            // The checksum filter runs again after downloading, so a failed or corrupted download
            // drops that banner instead of showing a broken image.
            List<Banner> validBanners = getValidBanners(banners, type);

            // Deletes every file in the type's directory whose name is not the MD5 of a valid
            // banner's logo URL, so images of removed banners do not pile up. Any exception here,
            // such as listFiles returning null, is printed, and the valid list is still returned.
            try {
                List<String> validNames = new ArrayList<String>();
                for (Banner b : validBanners) {
                    validNames.add(MD5HexUtil.MD5Encode(b.getLogo()));
                }
                File dirFile = FileUtils.getDirPath(context, type);
                File[] files = dirFile.listFiles();
                for (File file : files) {
                    if (!validNames.contains(file.getName())) {
                        file.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return validBanners;
        }

        @Override
        protected void onPostExecute(List<Banner> banners) {
            super.onPostExecute(banners);
            if (banners.size() > 0
                    ) {
                bannerView.setBannerVisible(true);
                initBannerAdapter(banners, type);
            }
        }

    }

    /**
     * Comparison ignores order. Both lists are copied so the callers' lists are not reordered,
     * then sorted with Banner as the Comparator and compared pair by pair on logo, url and crc32.
     * Example: [A,B] and [B,A] with identical fields are equal, while lists of sizes 2 and 3
     * return false at once. Any exception, from a null list or a null field, yields false, which
     * the caller treats as changed.
     */
    public boolean bannerEqual(List<Banner> one, List<Banner> two) {
        try {
            List<Banner> bannerOne = new ArrayList<Banner>();
            bannerOne.addAll(one);
            List<Banner> bannerTwo = new ArrayList<Banner>();
            bannerTwo.addAll(two);

            if (bannerOne.size() != bannerTwo.size()) return false;
            Collections.sort(bannerTwo,new Banner());
            Collections.sort(bannerOne,new Banner());

            for (int i = 0; i < bannerOne.size(); i++) {
                Banner b1 = bannerOne.get(i);
                Banner b2 = bannerTwo.get(i);

                if (!(b1.getLogo().equals(b2.getLogo()) && b1.getUrl().equals(
                        b2.getUrl()) && b1.getCrc32().equals(b2.getCrc32()))) {
                    return false;
                }
            }

            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * The first banner's display_time, in seconds, becomes the interval in milliseconds for all
     * banners. For example, 5 gives 5000.
     */
    private void initBannerAdapter(List<Banner> dataList, final String type) {
        if (dataList.size() > 0) {
            bannerView.setBannerVisible(true);

        /*设置bindViewData监听*/
            bannerView.setDisplayTime(dataList.get(0).getDisplay_time() * 1000);
            bannerView.bind(context, dataList, type, new BannerView.OnBannerClickListener() {
                @Override
                public void onBannerClick(Banner banner) {
                    // Banner clicks are always tracked, unlike other callers of the static
                    // handleClickEvent that may pass false.
                    handleClickEvent(context, banner.getUrl(), banner.getBanner_id(),true);
                }
            });
            bannerView.start();
        }
    }

    //Banner相关
    public void onResume() {
        if (bannerView != null) {
            bannerView.onResume();
        }
    }

    public void onStop() {
        if (bannerView != null) {
            bannerView.onStop();
        }
    }

    public void release() {
        if (bannerView != null) {
            bannerView.release();
        }
    }

    /**
     * An empty list is never saved, so the previous preference entry stays as it was.
     */
    private void saveBannerContent(List<Banner> data) {
        if (data.size() > 0) {
            Gson gson = new Gson();
            String dataStr = gson.toJson(data);
            PreferenceUtil.save(context, PREFERENCE_PREFIX + type, dataStr);
        }
    }

    /**
     * Never returns null. A missing, empty or unparsable stored value makes Gson yield null or
     * throw, and the catch turns that into an empty list.
     */
    private List<Banner> loadBannerContent() {
        List<Banner> data = new ArrayList<Banner>();
        try {
            String dataStr = PreferenceUtil.load(context, PREFERENCE_PREFIX + type, "");
            Gson gson = new Gson();
            data.addAll(gson.fromJson(dataStr, new TypeToken<List<Banner>>() {
            }.getType()));
        } catch (Exception e) {
            data.clear();
        }
        return data;
    }

    /**
     * 处理Banner点击事件.
     */
    public static void handleClickEvent(Context context, String url, int bannerId,boolean track) {
        // Users who are not logged in are sent to the login page instead of the banner target.
        if (!UserUtil.isLogin(context)) {
            LoginPageActivity.start(context);
        } else {

            // Records an analytics event carrying the banner id as a string.
            if (track) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("id", String.valueOf(bannerId));
                MobclickAgent.onEvent(context, "discover_banner_click", hashMap);
            }

            try {
                if (url.startsWith("xjb://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);
                } else if (url.contains("wap.koudaitong.com")) {
                    YouzanWebActivity.startWithUrl(context, url.replace("web_inside://", ""));
                } else if (url.startsWith("web_inside://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);
                } else if (url.startsWith("web_outside://")) {
                    Uri uri = Uri.parse(url.replace("web_outside://", ""));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } else if (url.startsWith("http")) {
                    BrowserActivity.startWithUrl(context, url);
                }
            } catch (Exception e) {
                Toast.makeText(context, "无法跳转", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns a new list of banners whose cached file exists and whose file CRC32 equals the
     * banner's crc32 string parsed as a long. A mismatched file is deleted, while a missing file
     * only excludes the banner. A crc32 that is not a number also drops the banner and deletes its
     * file. The input list is not modified.
     */
    public List<Banner> getValidBanners(List<Banner> bannerList, String type) {
        List<Banner> validBanners = new ArrayList<Banner>();
        List<Banner> deleteInvalidBanners = new ArrayList<Banner>();
        validBanners.addAll(bannerList);

        File bannerCachePath = FileUtils.getDirPath(context, type);
        for (Banner b : validBanners) {
            File testFile = getBannerFile(bannerCachePath, b.getLogo());
            if (!testFile.exists()) {
                //本地没有就删除，等待重新下载
                deleteInvalidBanners.add(b);
                continue;
            }

            try {
                long fileCrc32 = FileUtils.getCrc32(FileUtils.getBytes(testFile
                        .toString()));
                long crc32 = Long.parseLong(b.getCrc32());
                if (fileCrc32 != crc32) {
                    deleteInvalidBanners.add(b);//缓存文件出错
                    testFile.delete();
                } else {
                    continue;//通过原始数据未发生变化
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                deleteInvalidBanners.add(b);//服务器上原始数据错误
                testFile.delete();
            }
        }

        // Invalid entries are collected and removed after the loop, because removing them while
        // iterating would throw ConcurrentModificationException.
        validBanners.removeAll(deleteInvalidBanners);

        return validBanners;
    }

    private boolean existsBannerFile(final String url) {
        File bannerCachePath = FileUtils.getDirPath(context, type);
        File testFile = getBannerFile(bannerCachePath, url);
        return testFile.exists();
    }

    @NonNull
    private File getBannerFile(File bannerCachePath, final String url) {
        return new File(bannerCachePath, MD5HexUtil.MD5Encode(url));
    }
}
