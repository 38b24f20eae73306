/*
 * Lists the roads carried in the launching intent and opens a detail screen for the one tapped.
 * initView reads the "point" and "data" extras and hands data.items to a RoadBerthAdapter. The
 * click listener forwards the chosen RoadInfo, together with the same point, to
 * BerthRoadDetailsActivity.
 */
package com.lanlatro.epark.near.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanlatro.epark.activity.adapter.RoadBerthAdapter;
import com.lanlatro.epark.http.mode.GpointInfo;
import com.lanlatro.epark.http.mode.ResRoadList;
import com.lanlatro.epark.http.mode.RoadInfo;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarHelper;

import java.io.Serializable;
import java.util.List;

public class AddrssListActivity extends BasisActivity {
    private List<RoadInfo> roadList;
    private GpointInfo point = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_addrss_list;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {

        TitleBarHelper.initTitleBar("", this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The right-slide animation pair replaces the default exit transition once the
                // back button has finished the screen.
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        point = (GpointInfo) getIntent().getSerializableExtra("point");
        ListView listView = (ListView) findViewById(R.id.list_view);
        // The "data" extra is required: without it data is null and reading items on the next line
        // throws.
        ResRoadList data = (ResRoadList) getIntent().getSerializableExtra("data");
        roadList = data.items;
        listView.setAdapter(new RoadBerthAdapter(this, roadList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent =new Intent(AddrssListActivity.this, BerthRoadDetailsActivity.class);
                // roadList is the same list the adapter shows, so the clicked position indexes the
                // matching road.
                intent.putExtra("data", (Serializable)roadList.get(position));
                intent.putExtra("point", point);
                startActivity(intent);
            }
        });
    }

}
