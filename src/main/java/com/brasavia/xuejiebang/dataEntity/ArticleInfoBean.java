/*
 * Empty Model subtype that adds nothing beyond what Model provides.
 */
package com.brasavia.xuejiebang.dataEntity;

/**
 * 文章信息 (GetArticleDataBean 的一部分)
 */
public class ArticleInfoBean extends Model {
    private static final long serialVersionUID = 1L;
}
