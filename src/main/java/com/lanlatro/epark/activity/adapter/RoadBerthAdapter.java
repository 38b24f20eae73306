/*
 * Lists road sections with their vacant berth counts, formatted by padZero to two digits when the
 * count is 1 to 9. Each getView call inflates a new row instead of reusing the one passed in.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlatro.epark.http.mode.RoadInfo;
import com.lanlatro.epark.pub.yichang.R;

import java.util.List;

public class RoadBerthAdapter extends BaseAdapter {
    Context context = null;
    List<RoadInfo> roads = null;

    public RoadBerthAdapter(Context context, List<RoadInfo> result) {
        this.context = context;
        this.roads = result;
    }

    @Override
    public int getCount() {
        // roads is used without a null check, so the list given to the constructor must not be
        // null.
        return roads.size();
    }

    @Override
    public Object getItem(int position) {
        return roads.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup arg2) {
        ViewHolder2 holder = new ViewHolder2();
        contentView = LayoutInflater.from(context).inflate(
                R.layout.item_benthsearch, null);
        holder.nameView = (TextView) contentView.findViewById(R.id.benth_text);
        holder.countView = (TextView) contentView
                .findViewById(R.id.benth_counts);
        contentView.setTag(holder);

        holder.nameView.setText(roads.get(position).SectionName);
        // A result of length 1 comes only from a missing count or a one-character value other than
        // 1 to 9, such as "0", because 1 to 9 come back with two digits; only those rows get a
        // different text colour.
        if (RoadBerthAdapter.padZero(roads.get(position).BerthVacant).length() == 1) {
            holder.countView.setTextColor(Color.parseColor(""));
        }
        holder.countView.setText(RoadBerthAdapter.padZero(roads.get(position).BerthVacant));

        return contentView;
    }

    static class ViewHolder2 {
        TextView nameView;
        TextView countView;
    }

    // Empty counts become "0"; counts from 1 to 9 get a leading zero.
    public static String padZero(String s)
    {
        if(s==null||s.equals("")) s="0";
        else {
            // Any value that is not empty must parse as an int; "abc" or " 7" makes parseInt throw
            // NumberFormatException.
            int val = Integer.parseInt(s);
            // The padded string is rebuilt from the parsed value, so "007" becomes "07", while
            // "0", "12" and "-3" are returned as given.
            if (10 > val && val > 0) {
                s = "0" + val;
            }
        }
        return s;
    }

}
