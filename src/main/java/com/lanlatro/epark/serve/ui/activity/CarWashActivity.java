/*
 * The car wash screen, which sets its title, makes the search icon visible, and finishes when the
 * back button is clicked. The ViewBinder fills the @Bind fields before initView runs. Listener
 * setup and data loading are empty, so the visible search icon gets no click handling here.
 */
package com.lanlatro.epark.serve.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarHelper;

/**
 * desc：洗车
 */
public class CarWashActivity extends BasisActivity implements  View.OnClickListener {

    @Bind(R.id.back_btn)
    View backBtn;      //返回
    @Bind(R.id.head_title)
    TextView headTitle;      //标题
    @Bind(R.id.head_right_search)
    ImageView headRightSearch;


    @Override
    public int getLayoutId() {
        return R.layout.activity_car_wash;
    }

    @Override
    public void initListener() {

    }


    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        // The activity serves as the click listener, so the back button's click reaches onClick
        // below.
        TitleBarHelper.initTitleBar("洗车", this, this);
        // The search icon relies on having been bound already, because initView calls it with no
        // null check.
        headRightSearch.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The switch has a case only for back_btn; the search icon's id matches none and does
            // nothing.
            case R.id.back_btn:
                this.finish();
                break;
        }
    }

}
