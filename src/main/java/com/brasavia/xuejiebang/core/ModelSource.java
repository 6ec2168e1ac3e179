/*
 * Thin wrapper that passes a search query to a QuestionsManager built from the given context and
 * returns its list of Model results unchanged.
 */
package com.brasavia.xuejiebang.core;

import android.content.Context;

import com.brasavia.xuejiebang.blmanger.QuestionsManager;
import com.brasavia.xuejiebang.dataEntity.Model;

import java.util.List;

/**
 * 旧版搜索结果的数据来源：按关键字搜索问题（无网络或失败时为 null）
 */
public class ModelSource {
	private final QuestionsManager questionsManager;

	public ModelSource(Context context) {
		questionsManager = new QuestionsManager(context);
	}

	public List<Model> search(String query) {
		return questionsManager.getSearchResult(query);
	}
}
