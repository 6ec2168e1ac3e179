/*
 * Shows a list of MarketApp entries in a RecyclerView and starts an APK download when a row's
 * download view is tapped. createAppHolder inflates each row and also sets up the DownloadManager
 * and the single click listener that all rows share. bindItem fills a row and tags its download
 * view with that row's MarketApp, which is how the listener knows what to fetch. A tap shows a
 * dialog and queues the download with the system DownloadManager. It then saves the returned
 * download id in shared preferences and reports the download to the server.
 */
package com.brasavia.xuejiebang.adapters;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.discover.DiscoverRetrofitUtil;
import com.brasavia.xuejiebang.model.MarketApp;
import com.brasavia.xuejiebang.utils.DialogUtil;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AppMarketRecycleAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MarketApp> marketApps;
    /**
     * Null until the first createAppHolder call. RecyclerView creates a holder before it binds
     * one, so no download can be started while this is still null.
     */
    private DownloadManager downloadManager;
    /**
     * Replaced on every createAppHolder call. Rows bound earlier keep the instance they were
     * given, which behaves the same way.
     */
    private View.OnClickListener clickListener;

    public AppMarketRecycleAdapter(Context context, List<MarketApp> apps) {

        this.context = context;
        this.marketApps = apps;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAppHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AppMarketViewHolder) holder, position);
    }

    public AppMarketViewHolder createAppHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_market_list, parent, false);
        AppMarketViewHolder holder = new AppMarketViewHolder(convertView);
        downloadManager = (DownloadManager)
                context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.clickListener = new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // bindItem puts the row's MarketApp in this tag. A null tag or any other type
                // makes the tap do nothing.
                Object tag = v.getTag();
                if (tag != null && tag instanceof MarketApp) {
                    MarketApp app = (MarketApp) tag;
                    String tip = String.format("开始下载%s", app.getName());
                    DialogUtil.showDialog(context, true, tip, "我知道了", null, null, null);
                    startDownload(app);

                }

            }
        };
        return holder;
    }

    /**
     * Saves the file as "<name>.apk" in the public "download" directory, so an app named Foo lands
     * at download/Foo.apk. The notification stays visible during the download and after it
     * completes.
     */
    private void startDownload(MarketApp app) {
        Uri uri = Uri.parse(app.getUrl());
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDestinationInExternalPublicDir("download", String.format("%s.apk", app.getName()));
        request.setDescription(String.format("下载%s", app.getName()));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("application/vnd.android.package-archive");
        request.allowScanningByMediaScanner();
        request.setVisibleInDownloadsUi(true);
        long refernece = downloadManager.enqueue(request);
        // Mode 0 is MODE_PRIVATE. Each download overwrites the id stored under "refernece", so
        // only the most recent download id is kept.
        SharedPreferences sPrefs = context.getSharedPreferences(
                "downloadcomplete", 0);
        sPrefs.edit().putLong("refernece", refernece).commit();
        recordAppDownload(app.getId());

    }

    /**
     * Sends the report on an io thread and delivers the outcome on the main thread. Errors go to
     * ActionError's base handling, and the download itself does not wait for this call.
     */
    private void recordAppDownload(int appId) {
        DiscoverRetrofitUtil.recommendAppDownload(context, appId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<Object>>() {
                    @Override
                    public void call(NetWorkResult<Object> objectNetWorkResult) {
                        handleResult(objectNetWorkResult);

                    }

                    public void handleResult(NetWorkResult<Object> objectNetWorkResult) {

                    }
                }, new ActionError(context) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                    }
                });
    }

    /**
     * The position indexes straight into marketApps. The same MarketApp becomes the tag the shared
     * click listener reads back.
     */
    public void bindItem(AppMarketViewHolder holder, int position) {
        MarketApp app = marketApps.get(position);
        ImageUtils.loadImage(context, holder.iconView, app.getLogo());
        holder.nameView.setText(app.getName());
        holder.descView.setText(app.getIntro());
        holder.downloadView.setOnClickListener(clickListener);
        holder.downloadView.setTag(marketApps.get(position));

    }

    @Override
    public int getItemCount() {
        return marketApps.size();
    }

    /**
     * Looks up the four row views once per inflated row, so binding does not repeat the
     * findViewById calls.
     */
    public static final class AppMarketViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private TextView descView;
        private TextView downloadView;

        public AppMarketViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.icon_iv);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
            descView = (TextView) itemView.findViewById(R.id.desc_tv);
            downloadView = (TextView) itemView.findViewById(R.id.download_tv);

        }
    }
}
