// Stand-in for the Youzan shop SDK (not served by any registry).
package com.youzan.sdk.model.goods;

public class GoodsShareModel {
    private final String title;
    private final String link;

    public GoodsShareModel(String title, String link) {
        this.title = title;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
