/*
 * Empty Model subtype; its fields and behavior all come from Model.
 */
package com.brasavia.xuejiebang.dataEntity;

/**
 * 文章评论 (GetArticleDataBean 的一部分)
 */
public class ArticleCommentsBean extends Model {
    private static final long serialVersionUID = 1L;
}
