/*
 * Empty Model subtype; everything it holds is inherited from Model.
 */
package com.brasavia.xuejiebang.dataEntity;

/**
 * 文章所属话题 (GetArticleDataBean 的一部分)
 */
public class ArticleTopicBean extends Model {
    private static final long serialVersionUID = 1L;
}
