/*
 * Backs a grid of heart cells, one per entry in items; getItem returns the entry and getItemId
 * returns its position.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brasavia.xuejiebang.R;

import java.util.List;

/**
 * 心愿祝福adapter
 */
public class WishBenisonAdapter extends BaseAdapter{

  private Context context;
  private List<Object> items;
  private boolean enabled = false;

  public WishBenisonAdapter(Context context, List<Object> items) {
    this.context = context;
    this.items = items;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  /**
   * Inflates the cell layout only when no recycled view is given, and keeps the heart ImageView in
   * the view's tag. Nothing in the cell depends on position or on the entry, so every cell looks
   * alike.
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    if(convertView == null){
      viewHolder = new ViewHolder();
      // With a null parent and attachToRoot false, the call just returns the inflated view, and
      // the grid then attaches it.
      convertView = LayoutInflater.from(context).inflate(R.layout.item_wish_benison_gridview, null, false);
      viewHolder.heartView = (ImageView)convertView.findViewById(R.id.item_heart);
      convertView.setTag(viewHolder);
    }else{
      viewHolder = (ViewHolder)convertView.getTag();
    }
    return convertView;
  }

  private static class ViewHolder{
    private ImageView heartView;
  }
}
