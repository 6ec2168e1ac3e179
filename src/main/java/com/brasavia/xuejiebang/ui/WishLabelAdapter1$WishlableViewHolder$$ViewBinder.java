/*
 * Binds the view holder's contentGroup and topicText fields to the content_group and topic_tv
 * views in the given source object, and sets both fields back to null on unbind.
 */
package com.brasavia.xuejiebang.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class WishLabelAdapter1$WishlableViewHolder$$ViewBinder<T extends WishLabelAdapter1.WishlableViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder paramFinder, T paramT, Object paramObject)
  {
    // findRequiredView fails with the quoted field description when the view is missing, and
    // castView converts the result to the field's type.
    paramT.contentGroup = ((LinearLayout)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.content_group, "field 'llContent'"), R.id.content_group, "field 'llContent'"));
    paramT.topicText = ((TextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.topic_tv, "field 'tvTopic'"), R.id.topic_tv, "field 'tvTopic'"));
  }

  @Override
  public void unbind(T paramT)
  {
    paramT.contentGroup = null;
    paramT.topicText = null;
  }
}
