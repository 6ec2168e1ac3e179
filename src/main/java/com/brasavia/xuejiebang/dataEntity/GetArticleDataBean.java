/*
 * Gson container for an article response, holding the article info, its comment list and its topic
 * list next to the inherited id. The fields are private and marked @Expose, so Gson fills them by
 * reflection without calling the setters.
 */
package com.brasavia.xuejiebang.dataEntity;

import com.google.gson.annotations.Expose;

import java.util.List;

public class GetArticleDataBean extends Model  {

    @Expose
    private ArticleInfoBean article_info;
    
    @Expose
    private List<ArticleCommentsBean> comments;
    
    /**
     * Stays null when the JSON carries no article_topics key.
     */
    @Expose
    private List<ArticleTopicBean> article_topics;

    public ArticleInfoBean getArticle_info() {
        return article_info;
    }

    public void setArticle_info(ArticleInfoBean article_info) {
        this.article_info = article_info;
    }

    public List<ArticleCommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<ArticleCommentsBean> comments) {
        this.comments = comments;
    }

    public List<ArticleTopicBean> getArticle_topics() {
        return article_topics;
    }

    public void setArticle_topics(List<ArticleTopicBean> article_topics) {
        this.article_topics = article_topics;
    }

    /**
     * Delegates to the nested objects' and lists' own toString output.
     */
    @Override
    public String toString() {
        return "GetArticleDataBean{" +
                "article_info=" + article_info +
                ", comments=" + comments +
                ", article_topics=" + article_topics +
                '}';
    }

}
