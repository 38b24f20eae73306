package com.lanlatro.epark.parking.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlatro.epark.parking.entity.SelectCityEntity;
import com.lanlatro.epark.publics.helper.CityHelper;

import java.util.List;

/**
 * 选择城市页面的城市网格。当前选中的城市高亮显示。
 */
public class CityListAdapter extends BaseAdapter {

    private static final int TEXT_SIZE_SP = 14;
    private static final int PADDING_DP = 12;
    private static final int COLOR_NORMAL = 0xFF333333;
    private static final int COLOR_SELECTED = 0xFF3C8CFF;

    private final Context context;
    private List<SelectCityEntity> cities;

    public CityListAdapter(Context context, List<SelectCityEntity> cities) {
        this.context = context;
        this.cities = cities;
    }

    /**
     * 换用新的城市列表（调用方随后 notifyDataSetChanged）
     */
    public void setData(List<SelectCityEntity> cities) {
        this.cities = cities;
    }

    /**
     * 单元格宽度：最长城市名的宽度加左右留白，列表为空时为 0。
     * 页面用它让“当前城市”按钮与网格单元等宽。
     */
    public int getItemWidth() {
        if (cities == null || cities.isEmpty()) {
            return 0;
        }
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics()));
        float widest = 0;
        for (SelectCityEntity city : cities) {
            widest = Math.max(widest, paint.measureText(getName(city)));
        }
        return (int) Math.ceil(widest) + 2 * dp(PADDING_DP);
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public SelectCityEntity getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : createItemView();
        SelectCityEntity city = cities.get(position);
        textView.setText(getName(city));
        SelectCityEntity selected = CityHelper.getInstance().selectedCity;
        boolean isSelected = selected != null && selected.cityid != null && selected.cityid.equals(city.cityid);
        textView.setSelected(isSelected);
        textView.setTextColor(isSelected ? COLOR_SELECTED : COLOR_NORMAL);
        return textView;
    }

    private String getName(SelectCityEntity city) {
        String name = city == null ? null : city.getCitynameClearSuffix();
        return name == null ? "" : name;
    }

    private TextView createItemView() {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        int padding = dp(PADDING_DP);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    private int dp(int value) {
        return Math.round(context.getResources().getDisplayMetrics().density * value);
    }
}
