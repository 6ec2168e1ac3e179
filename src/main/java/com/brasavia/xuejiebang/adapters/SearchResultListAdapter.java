/*
 * Shows search results, each row giving the item's question content and a label that marks
 * articles or gives the answer count. Rows are recycled through a ViewHolder kept as the view's
 * tag.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.QuestionArticle;

import java.util.List;

public class SearchResultListAdapter extends BaseAdapter {

	private List<QuestionArticle> articles = null;
	private ViewHolder holder = null;
	private LayoutInflater inflater = null;
	private Context context;
	public SearchResultListAdapter(Context context,List<QuestionArticle> articles) {
		this.articles = articles;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return articles.size();
	}

	@Override
	public Object getItem(int position) {
		return articles.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// Every item reports id 0, so ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuestionArticle article = articles.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_result_list_item,
					null);
			holder = new ViewHolder();
			holder.titleView = (EmojiconTextView) convertView.findViewById(R.id.name);
			holder.countView = (TextView) convertView
					.findViewById(R.id.answer_count);
			convertView.setTag(holder);
		} else {
			// A recycled row reuses the holder stored when it was inflated, avoiding new
			// findViewById lookups.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.titleView.setText(article.getQuestion_content());
		// Exact, case-sensitive match; any other type gets the count label, for example answer
		// count 3 shows 3 followed by the question_detail_title string.
		if(article.getType().equals("article")){
			holder.countView.setText("文章");
		}else{
			holder.countView.setText(article.getAnswer_count()+context.getString(R.string.question_detail_title));
		}	
		return convertView;
	}

	static class ViewHolder {
		EmojiconTextView titleView;
		TextView countView;
	}
}
