/*
 * Provides a province menu for a ListView in which one row at a time is marked as selected. The
 * selected row gets a different background and a "_selected" variant of its province icon. Icons
 * come from a static map from lowercase province spellings to drawable ids, filled once when the
 * class loads. setSelectedPosition moves the highlight and redraws the list only when the position
 * actually changes.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.ProvinceCollegeSeniorCount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AskXuejieMenuListAdapter extends BaseAdapter {

    /**
     * Shared by all instances and read-only after the static block. The keys are lowercase, and
     * every plain entry has a matching "_selected" entry.
     */
    private static Map<String, Integer> resourceIdMap = new HashMap<>();
    private static final String SELECTED_SUFFIX = "_selected";
    private static final String DRAWABLE_TYPE = "drawable";
    private Context context = null;
    private LayoutInflater inflater = null;
    private ViewHolder holder = null;
    private List<ProvinceCollegeSeniorCount> provinces = new ArrayList<>();
    /**
     * Starts at 0, so the first province is highlighted before any selection is made.
     */
    private int selectedPosition = 0;

    public AskXuejieMenuListAdapter(Context context,
                                    List<ProvinceCollegeSeniorCount> provinces) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.provinces = provinces;
    }

    @Override
    public int getCount() {
        return provinces.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position at or past the end instead of indexing out of range.
        if (provinces != null && provinces.size() > position) {
            return provinces.get(position);
        }
        return null;
    }

    /**
     * Returns an empty string when there are no provinces.
     */
    public String getFirstProvince() {
        if (provinces != null && provinces.size() > 0) {

            return provinces.get(0).getProvince();
        }
        return "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Uses the same end-of-list guard as getItem and returns "" when the position is out of range.
     */
    public String getProvinceAt(int position) {
        if (provinces != null && provinces.size() > position) {

            return provinces.get(position).getProvince();
        }
        return "";
    }

    /**
     * Notifies only on a real change, so re-selecting the current row triggers no redraw.
     */
    public void setSelectedPosition(int position) {
        if (position != selectedPosition) {
            selectedPosition = position;
            notifyDataSetChanged();
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.aaaaa_area_ask_xuejie_menu_item, null);
            holder = new ViewHolder();
            holder.provinceName = (TextView) convertView.findViewById(R.id.province_name);
            holder.provinceImage = (ImageView) convertView.findViewById(R.id.province_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.provinceName.setText(getProvinceAt(position));
        // On the selected row the suffix is added before lookup. For example, the spelling
        // "Beijing" becomes "Beijing_selected", which getResourceId lowercases to
        // "beijing_selected".
        if (position == selectedPosition) {
            convertView.setBackgroundResource(R.color.window_background);
            holder.provinceImage.setImageResource(getResourceId(provinces.get(position).getProvince_spell() + SELECTED_SUFFIX));
        } else {
            convertView.setBackgroundResource(R.color.very_light_gray_color);
            holder.provinceImage.setImageResource(getResourceId(provinces.get(position).getProvince_spell()));
        }
        return convertView;
    }

    /**
     * A null or empty spelling falls back to "icon_search_senior". Any other key is lowercased and
     * looked up in the map. A key missing from the map returns null, and unboxing that null
     * throws; the exception is caught and the white color id is returned instead. An empty
     * spelling on the selected row arrives as "_selected", which is not empty, so it takes this
     * fallback path.
     */
    public int getResourceId(String spell) {
        if (TextUtils.isEmpty(spell)) {
            spell = "icon_search_senior";
        }
        // This fallback is a color resource id, and getView passes it to setImageResource as if it
        // were an image.
        int resId = R.color.white;
        try {
            return resourceIdMap.get(spell.toLowerCase());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;

    }

    /**
     * Caches the name and icon views of a row so a recycled row skips the lookups.
     */
    static class ViewHolder {
        TextView provinceName;
        ImageView provinceImage;
    }

    static {
        // Runs once at class load and registers both the plain and the "_selected" drawable for
        // each spelling.
        resourceIdMap.put("beijing", R.drawable.beijing);
        resourceIdMap.put("tianjin", R.drawable.tianjin);
        resourceIdMap.put("shanghai", R.drawable.shanghai);
        resourceIdMap.put("chongqing", R.drawable.chongqing);
        resourceIdMap.put("sichuan", R.drawable.sichuan);
        resourceIdMap.put("shaanxi", R.drawable.shaanxi);
        resourceIdMap.put("zhejiang", R.drawable.zhejiang);
        resourceIdMap.put("hubei", R.drawable.hubei);
        resourceIdMap.put("hunan", R.drawable.hunan);
        resourceIdMap.put("shandong", R.drawable.shandong);
        resourceIdMap.put("jiangsu", R.drawable.jiangsu);
        resourceIdMap.put("heilongjiang", R.drawable.heilongjiang);
        resourceIdMap.put("liaoning", R.drawable.liaoning);
        resourceIdMap.put("jilin", R.drawable.jilin);
        resourceIdMap.put("anhui", R.drawable.anhui);
        resourceIdMap.put("fujian", R.drawable.fujian);
        resourceIdMap.put("guangdong", R.drawable.guangdong);
        resourceIdMap.put("guizhou", R.drawable.guizhou);
        resourceIdMap.put("hainan", R.drawable.hainan);
        resourceIdMap.put("hebei", R.drawable.hebei);
        resourceIdMap.put("henan", R.drawable.henan);
        resourceIdMap.put("jiangxi", R.drawable.jiangxi);
        resourceIdMap.put("shanxi", R.drawable.shanxi);
        resourceIdMap.put("yunnan", R.drawable.yunnan);
        resourceIdMap.put("gansu", R.drawable.gansu);
        resourceIdMap.put("qinghai", R.drawable.qinghai);
        resourceIdMap.put("xinjiang", R.drawable.xinjiang);
        resourceIdMap.put("neimenggu", R.drawable.neimenggu);
        resourceIdMap.put("guangxi", R.drawable.guangxi);
        resourceIdMap.put("ningxia", R.drawable.ningxia);
        resourceIdMap.put("xizang", R.drawable.xizang);
        resourceIdMap.put("xianggang", R.drawable.xianggang);
        resourceIdMap.put("aomen", R.drawable.aomen);
        resourceIdMap.put("taiwan", R.drawable.taiwan);
        resourceIdMap.put("icon_search_senior", R.drawable.icon_search_senior);
        resourceIdMap.put("beijing_selected", R.drawable.beijing_selected);
        resourceIdMap.put("tianjin_selected", R.drawable.tianjin_selected);
        resourceIdMap.put("shanghai_selected", R.drawable.shanghai_selected);
        resourceIdMap.put("chongqing_selected", R.drawable.chongqing_selected);
        resourceIdMap.put("sichuan_selected", R.drawable.sichuan_selected);
        resourceIdMap.put("shaanxi_selected", R.drawable.shaanxi_selected);
        resourceIdMap.put("zhejiang_selected", R.drawable.zhejiang_selected);
        resourceIdMap.put("hubei_selected", R.drawable.hubei_selected);
        resourceIdMap.put("hunan_selected", R.drawable.hunan_selected);
        resourceIdMap.put("shandong_selected", R.drawable.shandong_selected);
        resourceIdMap.put("jiangsu_selected", R.drawable.jiangsu_selected);
        resourceIdMap.put("heilongjiang_selected", R.drawable.heilongjiang_selected);
        resourceIdMap.put("liaoning_selected", R.drawable.liaoning_selected);
        resourceIdMap.put("jilin_selected", R.drawable.jilin_selected);
        resourceIdMap.put("anhui_selected", R.drawable.anhui_selected);
        resourceIdMap.put("fujian_selected", R.drawable.fujian_selected);
        resourceIdMap.put("guangdong_selected", R.drawable.guangdong_selected);
        resourceIdMap.put("guizhou_selected", R.drawable.guizhou_selected);
        resourceIdMap.put("hainan_selected", R.drawable.hainan_selected);
        resourceIdMap.put("hebei_selected", R.drawable.hebei_selected);
        resourceIdMap.put("henan_selected", R.drawable.henan_selected);
        resourceIdMap.put("jiangxi_selected", R.drawable.jiangxi_selected);
        resourceIdMap.put("shanxi_selected", R.drawable.shanxi_selected);
        resourceIdMap.put("yunnan_selected", R.drawable.yunnan_selected);
        resourceIdMap.put("gansu_selected", R.drawable.gansu_selected);
        resourceIdMap.put("qinghai_selected", R.drawable.qinghai_selected);
        resourceIdMap.put("xinjiang_selected", R.drawable.xinjiang_selected);
        resourceIdMap.put("neimenggu_selected", R.drawable.neimenggu_selected);
        resourceIdMap.put("guangxi_selected", R.drawable.guangxi_selected);
        resourceIdMap.put("ningxia_selected", R.drawable.ningxia_selected);
        resourceIdMap.put("xizang_selected", R.drawable.xizang_selected);
        resourceIdMap.put("xianggang_selected", R.drawable.xianggang_selected);
        resourceIdMap.put("aomen_selected", R.drawable.aomen_selected);
        resourceIdMap.put("taiwan_selected", R.drawable.taiwan_selected);
        resourceIdMap.put("icon_search_senior_selected", R.drawable.icon_search_senior_selected);

    }
}
