/*
 * Lets the user pick one of two reminder-time items and saves the picked item's text as the
 * reminder time. initView registers the activity as the selection listener of both items. initData
 * titles the screen, shows a back button that finishes the activity, and checks the item whose
 * text matches the stored reminder time. When an item reports a selection change, the other item
 * is unchecked and the chosen text is written to preferences.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.common.AppNotifyPrefs;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.view.AlarmTimeSelectView;

/**
 *  提醒时间选择
 */
public class AlarmTimeSelectActivity extends BasisActivity implements View.OnClickListener, AlarmTimeSelectView.OnSelectedChangeListener{

	@Bind(R.id.atsv_first_item)AlarmTimeSelectView mFirstItem;
	@Bind(R.id.atsv_secend_item)AlarmTimeSelectView mSecendItem;

	@Override
	public int getLayoutId() {
		return R.layout.activity_alarm_time_select;
	}

	@Override
	public void initPresenter() {

	}

	@Override
	public void initData() {
		TextView headTitle = (TextView) findViewById(R.id.head_title);
		headTitle.setText("提醒时间");
		View back=findViewById(R.id.back_btn);	    
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		// Any stored value that differs from the first item's text checks the second item,
		// including a value that matches neither item.
		if(AppNotifyPrefs.getRemindTime(this).equals(mFirstItem.getItemText())){
			mFirstItem.setIsChecked(true);
		}else {
			mSecendItem.setIsChecked(true);
		}

	}

	@Override
	public void initView() {
		bindItemListeners();
	}

	private void bindItemListeners() {
		mFirstItem.setOnSexSelectedChangListener(this);
		mSecendItem.setOnSexSelectedChangListener(this);
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.back_btn :
				finish();
				break;
		}
	}


	@Override
	public void sexSelectedChange(View view) {
		switch (view.getId()){
			case R.id.atsv_first_item:
				mSecendItem.setIsChecked(false);
				AppNotifyPrefs.getEditor(this).putString("notifition_remindtime",mFirstItem.getItemText()).commit();
				break;
			case R.id.atsv_secend_item:
				mFirstItem.setIsChecked(false);
				AppNotifyPrefs.getEditor(this).putString("notifition_remindtime",mSecendItem.getItemText()).commit();
				break;
		}
	}

}
