/*
 * Lists nearby parking places, each with a name, an address joined to a distance, a type icon and
 * space counts, and lets each row start navigation from the last stored location to that place.
 * Rows are recycled through a ViewHolder2 kept in the view's tag, so views are inflated and looked
 * up only when a row is new. The list given to the constructor is kept by reference and is not
 * copied.
 */
package com.lanlatro.epark.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.synedex.map.navi.NaviLauncher;
import com.lanlatro.epark.ParkApplication;
import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.pub.yichang.R;

import java.util.List;

public class NearParkAdapter extends BaseAdapter {
	private Context context;
	private List<NearInfo> nearInfos;

	public NearParkAdapter(Context context, List<NearInfo> nearInfos) {
		super();
		this.context = context;
		this.nearInfos = nearInfos;
	}

	@Override
	public int getCount() {
		// A null list gives a count of 0, so no rows are requested, and getView reads nearInfos
		// without its own null check.
		return nearInfos == null ? 0 : nearInfos.size();
	}

	@Override
	public Object getItem(int i) {
		return nearInfos == null ? null : nearInfos.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewgroup) {
		ViewHolder2 holder;
		// A null view means there is no recycled row: inflate once and cache the five child views
		// in the tag; otherwise reuse the cached holder.
		if (view == null) {
			holder = new ViewHolder2();
			view = LayoutInflater.from(context).inflate(R.layout.item_near_park, null);
			holder.imageView = (ImageView) view.findViewById(R.id.iv_near_park_image);
			holder.nameView = (TextView) view.findViewById(R.id.tv_near_park_name);
			holder.addressView = (TextView) view.findViewById(R.id.tv_near_park_address);
			holder.emptyView = (TextView) view.findViewById(R.id.tv_near_park_empty);
			holder.stateView = (TextView) view.findViewById(R.id.tv_near_park_empty_state);
			view.setTag(holder);
		} else {
			holder = (ViewHolder2) view.getTag();
		}
		final NearInfo nearInfo = nearInfos.get(i);
		holder.nameView.setText(nearInfo.getName() == null ? "" : nearInfo.getName());
		String area = nearInfo.getAddress() == null ? "" : nearInfo.getAddress();
		String str = nearInfo.getDistanceString();
		// Four spaces separate the address from the distance; when the address is null or empty,
		// the row shows the distance alone.
		if (!TextUtils.isEmpty(area)) area = area + "    " + str;
		else area = str;
		holder.addressView.setText(area);
		// systype values 2, 1 and 3 each choose their own icon; any other value sets no image, so
		// a recycled row keeps the icon from its previous item.
		if (nearInfo.getSystype() == 2) {
			holder.stateView.setText("");
			holder.imageView.setImageResource(R.mipmap.nearby_list_tingchechang_ic);
			if ("".equals("")) {
				holder.stateView.setText("");

			}

		} else if (nearInfo.getSystype() == 1) {
			holder.stateView.setText("");
			holder.imageView.setImageResource(R.mipmap.nearby_list_lubian_ic);
			if ("".equals("")) {
				holder.stateView.setText("");

			}

		} else if (nearInfo.getSystype() == 3) {
			holder.stateView.setText("");
			holder.imageView.setImageResource(R.mipmap.nearby_list_chongdianzhuang_ic);
			if ("".equals("")) {
				holder.stateView.setText("");

			}

		}
		holder.emptyView.setText(nearInfo.getRest());

		if ("".equals("")) {
			holder.emptyView.setText(nearInfo.getTotal());
		}

		// 跳转
		view.findViewById(R.id.layout_gps).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Navigation starts only when the adapter was built with an Activity
						// context, because NaviLauncher is handed that Activity.
						if (context instanceof Activity) {
							// The stored location is read when the row is clicked, not when it is
							// bound, so the latest stored position is the start point; entry 0 is
							// used as latitude and entry 1 as longitude. All four strings must
							// parse as doubles, or parseDouble throws.
							String[] location = AppPreferences.getInstance(ParkApplication.getInstance()).getLastLocation();
							NaviLauncher.startNavigation(new LatLng(Double.parseDouble(location[0]), Double.parseDouble(location[1])),
									new LatLng(Double.parseDouble(nearInfo.getLatitude()),
											Double.parseDouble(nearInfo.getLongitude())), "", "",
									(Activity) context);
						}
					}
				});

		return view;
	}

	/**
	 * Holds a row's child views so that findViewById runs only once per inflated row.
	 */
	class ViewHolder2 {
		public ImageView imageView;
		public TextView nameView;
		public TextView addressView;
		public TextView emptyView;
		public TextView stateView;

	}
}
