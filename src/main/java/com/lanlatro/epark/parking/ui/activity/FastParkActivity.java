/*
 * Hosts a single FastBuyedFragment under a title bar whose right-hand text shows the selected
 * city. Setup puts the fragment into the content container in one transaction. Every resume
 * rereads the city from the CityHelper singleton, so a change made in SelectCityActivity, which is
 * started without a result, shows up on return. The back button finishes the screen, as does an OK
 * result for REQUEST_PAY.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.parking.entity.SelectCityEntity;
import com.lanlatro.epark.parking.ui.fragment.FastBuyedFragment;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.CityHelper;

/**
 * 描述：快速停车主界面
 */
public class FastParkActivity extends BasisActivity implements View.OnClickListener {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_BUYED = 1;
    @Bind(R.id.back_btn)
    View backBtn;
    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.head_right_tv)
    TextView txHeadRight;
    //碎片
    private FastBuyedFragment buyedFragment;
    private FragmentManager fragmentManager;
    /**
     * The transaction is shared between initFragments and showBuyedFragment; it must be begun
     * before showBuyedFragment runs and committed after it.
     */
    private FragmentTransaction fragmentTransaction;
    private int parkType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fast_park_main;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initData() {
        initFragments();
    }


    @Override
    public void initView() {
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
        txHeadRight.setOnClickListener(this);
        headTitle.setText("我要停车");
        // The "type" extra falls back to TYPE_NORMAL when the caller leaves it out.
        parkType = getIntent().getIntExtra("type", TYPE_NORMAL);

    }

    //初始化碎片
    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        showBuyedFragment();
        fragmentTransaction.commit();
    }

    private void showBuyedFragment() {

        // The first call adds a new fragment under the tag "buyedpark" in fast_content; later
        // calls only show the existing instance within the current transaction.
        if (buyedFragment == null) {
            buyedFragment = new FastBuyedFragment();
            fragmentTransaction.add(R.id.fast_content, buyedFragment, "buyedpark");
        } else {
            fragmentTransaction.show(buyedFragment);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshCityHeader();
    }


    private void refreshCityHeader() {
        SelectCityEntity city = CityHelper.getInstance().selectedCity;
        // A city counts as selected only when it exists and has a non-empty cityid; otherwise the
        // label shows the "not selected" text.
        if (city != null && !TextUtils.isEmpty(city.cityid)) {
            txHeadRight.setText(city.getCitynameClearSuffix());
        } else {
            txHeadRight.setText("未选择");
        }
        // The location icon is drawn to the left of the city name, sized from the drawable's
        // intrinsic bounds.
        Drawable mapIcon = AppCompatResources.getDrawable(mActivity, R.drawable.vct_selector_parking_home_ic_loc);
        mapIcon.setBounds(0, 0, mapIcon.getMinimumWidth(), mapIcon.getMinimumHeight());
        txHeadRight.setCompoundDrawablesWithIntrinsicBounds(mapIcon, null, null, null);
    }

    public void setHeadTitle(String title) {
        headTitle.setText(title);
    }

    @Override
    public void setTitleColor(@ColorInt int color) {
        headTitle.setTextColor(color);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back_btn:
                finish();
                break;
            case R.id.head_right_tv:
                openSelectCity();
                break;
        }
    }

    private void openSelectCity() {
        Intent intent = new Intent(this, SelectCityActivity.class);
        // The picker gets the "click" flag set to true; this screen reads the choice back in
        // onResume rather than from a result.
        intent.putExtra("click", true);
        startActivity(intent);
    }


    public static final int REQUEST_PAY = 6;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for REQUEST_PAY closes this screen; other request codes and
        // cancelled results leave it open.
        if (requestCode == REQUEST_PAY) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }

    }

    public static final int TYPE_MONTH_CARD = 7;
}
