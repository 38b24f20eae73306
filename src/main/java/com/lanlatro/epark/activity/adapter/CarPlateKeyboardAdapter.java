/*
 * Supplies the cells of a grid keyboard: one text cell per entry in keys, eight invisible spacer
 * cells, then a final delete cell. Key cells and the delete cell send their clicks to one
 * OnKeyClickListener. Clicks do nothing until setOnKeyClickListener has been called.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlatro.epark.pub.yichang.R;

public class CarPlateKeyboardAdapter extends BaseAdapter implements
		View.OnClickListener {

	private String[] keys = { "", "", "", "", "", "",
			"", "", "", "", "", "",
			"", "", "", "", "", "",
			"", "", "", "", "", "",
			"", "", "", "", "", "",
			"" };

	
	private Context context;
	private String input = "";

	public CarPlateKeyboardAdapter(Context ctx) {
		this.context = ctx;
	}

	@Override
	public int getCount() {
		// keys holds 31 entries, so the count is 40: positions 0 to 30 are keys, 31 to 38 are
		// spacers and 39 is the delete cell. The bounds in getView are fixed numbers, so changing
		// keys means changing them too.
		return keys.length + 9;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View contentView, ViewGroup arg2) {
		TextView tv;
		// Every branch replaces contentView with a fresh inflation, so a recycled view passed in
		// is never reused.
		if(position<=30){
			contentView = LayoutInflater.from(context).inflate(
					R.layout.item_bind_carnum_ctiy_belong_check_text, null);
			tv = (TextView) contentView;
			tv.setText(keys[position]);
			tv.setGravity(Gravity.CENTER);
			tv.setClickable(true);
			tv.setOnClickListener(this);
		}else if(position>30&&position<39){
			// Blank filler cells before the delete key
			contentView = LayoutInflater.from(context).inflate(
					R.layout.item_bind_carnum_ctiy_belong_check_text, null);
			tv = (TextView) contentView;
			tv.setBackgroundResource(R.color.transparent);
			tv.setVisibility(View.INVISIBLE);
		}else {
			contentView = LayoutInflater.from(context).inflate(
					R.layout.item_bind_carnum_ctiy_belong_check_text, null);
			tv = (TextView) contentView;
			tv.setBackgroundResource(R.drawable.parking_bind_delete);
			tv.setClickable(true);
			tv.setOnClickListener(this);
		}
		
		return contentView;
	}

	

    public static interface OnKeyClickListener {
        public void onKeyClick(View v);
    }

    private OnKeyClickListener listener;
	public void setOnKeyClickListener(OnKeyClickListener listener){
		this.listener=listener;
	}
	
	/**
	 * The clicked view is passed on as it is, so the listener must tell the keys apart from the
	 * view itself; the delete cell has no text set.
	 */
	@Override
	public void onClick(View v) {
		if(listener!=null){
			listener.onKeyClick(v);
		}
	}
}
