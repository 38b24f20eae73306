/*
 * Lets the user type a plate number on a custom car keyboard, bind it, view the bound plates and
 * unbind one through a pop-up menu. The "type" intent extra selects the mode. Type 1 shows a skip
 * button, hides back, and opens MainActivity on leaving. Each keyboard or checkbox change calls
 * updateSubmitState, which stores the joined plate in carNum and enables submit only for a
 * complete plate. Every exit goes through returnResult, which hands back the presenter's plate
 * list as "carlist".
 */
package com.lanlatro.epark.parking.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.activity.adapter.CarPlateAdapter;
import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.http.mode.ResCarPlate;
import com.lanlatro.epark.parking.contract.CarBindContract;
import com.lanlatro.epark.parking.model.CarBindModel;
import com.lanlatro.epark.parking.presenter.CarBindPresenter;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.KeyboardPopup;
import com.lanlatro.epark.publics.helper.mvp.dialog.ActionSheet;
import com.lanlatro.epark.publics.helper.mvp.plate.PlateNumberPopup;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.CarKeyboardView;
import com.lanlatro.epark.view.GroupCarNumView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BindCarPlateActivityNew extends BasisActivity<CarBindPresenter> implements View.OnClickListener, CarBindContract.CarBindView {
    /**
     * The value of the "type" intent extra that means the user may skip binding and go straight to
     * MainActivity.
     */
    private final static int SKIP_TYPE = 1;

    /**
     * The adapter is built on this same list, so showCarPlates refills it in place instead of
     * replacing it.
     */
    private List<ResCarPlate> carPlates = new ArrayList<>();

    /**
     * Index-aligned with provinceShortNames: both hold 31 entries, and entry i of one pairs with
     * entry i of the other.
     */
    private String[] provinceNames = {"北京", "上海", "浙江", "苏州", "广东",
            "山东", "山西", "河北", "河南", "四川", "重庆",
            "辽宁", "吉林", "黑龙", "安徽", "湖北", "湖南",
            "江西", "福建", "陕西", "甘肃", "宁夏", "内蒙",
            "天津", "贵州", "云南", "广西", "海南", "青海",
            "新疆", "西藏"};
    private String[] provinceShortNames = {"京", "沪", "浙", "苏", "粤", "鲁", "晋", "冀", "豫",
            "川", "渝", "辽", "吉", "黑", "皖", "鄂", "湘", "赣", "闽",
            "陕", "甘", "宁", "蒙", "津", "贵", "云", "桂", "琼", "青",
            "新", "藏"};


    @Bind(R.id.group_car_num)
    GroupCarNumView groupCarNumView;
    @Bind(R.id.item_cb_energy)
    CheckBox cbEnergy;

    @Bind(R.id.btn_add_car)
    Button btnSubmit;
    @Bind(R.id.lv_bind_car_plate)
    ListView listView;

    @Bind(R.id.bind_car_add_view)
    View viewAddCarParent; //line of adding car num
    @Bind(R.id.view_bind_car_list)
    View viewListCarParent;
    @Bind(R.id.view_car_list_add)
    TextView viewAdd; //bottom of addcar num

    @Bind(R.id.back_btn)
    View backButton;
    @Bind(R.id.head_right_tv)
    TextView txPass; //跳过按钮

    private CarPlateAdapter carAdapter;
    private KeyboardPopup keyboardPopup;//键盘
    private View carNumRoot; //最外层布局
    private CarKeyboardView keyboardView;
    /**
     * Row position from the last list tap; unbindSelected reads it to pick the plate to unbind.
     */
    private int selectedIndex;
    private ActionSheet actionSheet;
    private List<String> provinceList;

    /**
     * Joined plate text cached by updateSubmitState; the submit button sends this value, not a
     * fresh read of the input.
     */
    private String carNum;

    private int bindType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_car_num_new;
    }

    @Override
    public void initPresenter() {
        presenter = new CarBindPresenter(this, this, new CarBindModel());
    }

    @Override
    public void initData() {
        // Defaults to 0, so any other launch takes the non-skip path.
        bindType = getIntent().getIntExtra("type", 0);
        boolean isPlateList = (viewAddCarParent.getVisibility() == View.VISIBLE);
        // The province cell starts as "鄂". The flag passed says whether the add panel is visible
        // at this point.
        groupCarNumView.setProvince("鄂", isPlateList);
        provinceList = Arrays.asList(provinceNames);
        String tempProvice = AppPreferences.getInstance(this).getProvince();
        int provinceIndex = provinceList.indexOf(tempProvice);
    }

    @Override
    public void initView() {
        // In skip mode the back arrow first opens MainActivity, then returns the result like any
        // other exit.
        TitleBarHelper.initTitleBar("绑定车牌", this, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bindType == SKIP_TYPE) {
                    ActivityNavigator.startActivity(BindCarPlateActivityNew.this, MainActivity.class, null);
                }
                returnResult();
            }
        });
        btnSubmit.setOnClickListener(this);
        viewAdd.setOnClickListener(this);
        groupCarNumView.setCarNumClick(new GroupCarNumView.CarNumClickListener() {
            @Override
            public void onCarNumClick(int pos) {
                // showKeyboard must run first, because it creates keyboardView on first use; the
                // keyboard layout then switches to suit the tapped cell.
                showKeyboard();
                keyboardView.setKeyboard(pos);
            }
        });

        // Toggling the energy box changes the plate input's mode, so completeness, and with it the
        // submit state, is checked again.
        cbEnergy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                groupCarNumView.setOnChecked(isChecked);
                updateSubmitState();
            }
        });

        // Runs after the listeners are set: the skip button is configured, submit starts disabled
        // until the plate is complete, then the bound plates are requested.
        setupSkipButton();
        updateSubmitState();
        loadCarPlates();
    }


    private void setupSkipButton() {
        // Only skip mode swaps the back button for a "跳过" button.
        if (bindType == SKIP_TYPE) {
            txPass.setText("跳过");
            txPass.setOnClickListener(this);
            txPass.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
        }
    }

    private void showUnbindMenu() {
        // The menu is built once and reused. Its listener passes positions that match the order of
        // menuList.
        if (actionSheet == null) {
            List<String> menuList = new ArrayList<>();
            menuList.add("解绑");
            menuList.add("取消");
            actionSheet = new PlateNumberPopup(this, menuList);
            actionSheet.setListener(new ActionSheet.ItemClickListener() {
                @Override
                public void onItemClick(int itemPosition) {
                    onUnbindMenuSelected(itemPosition);
                }
            });
        }
        actionSheet.show();
    }

    private void onUnbindMenuSelected(int itemPosition) {
        // Position 0 is "解绑", which unbinds the selected row; position 1 is "取消", which only
        // dismisses. Any other position is ignored.
        if (itemPosition == 0) {
            unbindSelected();
        } else if (itemPosition == 1) {
            actionSheet.dismiss();
        }
    }

    /**
     * 车牌是否可点击
     */
    private void updateSubmitState() {
        carNum = groupCarNumView.getAllNums();
        // For example, a partly typed plate gives isComplete false, so the button stays disabled
        // even though carNum holds the partial text.
        TitleBarHelper.setButtonEnabled(btnSubmit, groupCarNumView.isComplete());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // The first back press closes an open keyboard and is consumed. Otherwise back leaves
        // through returnResult, opening MainActivity first in skip mode. Other keys go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyboardPopup != null && keyboardPopup.isShowing()) {
                hideKeyboard();
                return flag;
            }

            if (bindType == SKIP_TYPE) {
                ActivityNavigator.startActivity(this, MainActivity.class, null);
                returnResult();//回调处理
            } else {
                returnResult();
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_car_list_add: // 添加按钮
                showAddPanel(false);
                break;
            case R.id.btn_add_car:
                // Submits carNum as cached by the last updateSubmitState, together with the energy
                // checkbox state.
                submitPlate(carNum);
                break;
            case R.id.head_right_tv: // 跳过按钮
                if (bindType == SKIP_TYPE) {
                    ActivityNavigator.startActivity(this, MainActivity.class, null);
                }
                returnResult();
                break;
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        if (keyboardPopup != null) {
            keyboardPopup.dismiss();
        }
    }

    /**
     * 显示键盘
     */
    private void showKeyboard() {
        // The popup, the keyboard view and the anchor root are created together on first use.
        // Every key callback refreshes the submit state, so the button always matches the current
        // input.
        if (keyboardPopup == null) {
            keyboardPopup = new KeyboardPopup(this);
            keyboardPopup.configure(false, false);
            keyboardView = new CarKeyboardView(this);
            carNumRoot = findViewById(R.id.carnum_root);
            keyboardView.setOnTextItemOnClickListener(new CarKeyboardView.KeyboardItemClickListener() {
                @Override
                public void onTextClick(String content) {
                    groupCarNumView.setContent(content);
                    updateSubmitState();
                }

                @Override
                public void onClose() {
                    hideKeyboard();
                    updateSubmitState();
                }

                @Override
                public void onDelete() {
                    groupCarNumView.deleteContent();
                    updateSubmitState();
                }
            });
        }
        // Guards against showing the same popup a second time while it is already open.
        if (!keyboardPopup.isShowing()) {
            keyboardPopup.show(keyboardView, carNumRoot, 1.0f);
        }
    }


    @Override
    public void showAddPanel(boolean isShow) {
        // true shows the bound plate list and hides the input row. false shows the input row and
        // opens the keyboard straight away.
        if (isShow) {
            viewAddCarParent.setVisibility(View.GONE);
            viewListCarParent.setVisibility(View.VISIBLE);
        } else {
            viewListCarParent.setVisibility(View.GONE);
            viewAddCarParent.setVisibility(View.VISIBLE);
            showKeyboard();
        }
    }

    @Override
    public void showCarPlates(List<ResCarPlate> mPlates) {
        // Clearing and refilling keeps the list object the adapter holds. The adapter and its
        // click listener are created only on the first call; later calls just notify it.
        carPlates.clear();
        carPlates.addAll(mPlates);
        if (carAdapter == null) {
            carAdapter = new CarPlateAdapter(this, carPlates);
            listView.setAdapter(carAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row position is kept so the menu's unbind choice knows which plate to
                    // remove.
                    selectedIndex = position;
                    showUnbindMenu();
                }
            });
        } else {
            carAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void resetCarNumInput() {
        groupCarNumView.clear();
        // After clearing, the province is set again from the first character that the view still
        // reports.
        groupCarNumView.setProvince(groupCarNumView.getAllNums().substring(0, 1), false);
        boolean isShow = (viewAddCarParent.getVisibility() == View.VISIBLE);
        // The keyboard is switched to layout 1 only while the input row is visible, and is then
        // hidden.
        if (isShow) {
            keyboardView.setKeyboard(1);
        }
        hideKeyboard();
        updateSubmitState();
    }

    /**
     * 设置添加按钮状态
     */
    @Override
    public void setAddButtonState(int maxPlate, boolean exceed) {
        // With maxPlate 3 and exceed true the button reads "最多只能绑定3个车牌" and is disabled; with
        // exceed false it reads "绑定车牌" and is enabled.
        String text = exceed ? "最多只能绑定" + maxPlate + "个车牌" : "绑定车牌";
        viewAdd.setEnabled(!exceed);
        viewAdd.setText(text);
    }

    private void loadCarPlates() {
        presenter.requestCarPlates();
    }

    /**
     * 解绑
     */
    private void unbindSelected() {
        // Sends the carnumber of the row stored in selectedIndex, so it depends on carPlates still
        // matching the list as it was when tapped.
        presenter.unbindCarPlate(carPlates.get(selectedIndex).carnumber);
    }

    /**
     * 提交车牌
     *
     * @param carNum 车牌号
     */
    private void submitPlate(String carNum) {
        boolean isEnergy = cbEnergy.isChecked();
        presenter.bindCarPlate(carNum, isEnergy);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 7 with RESULT_OK reloads the bound plates and clears the input; other
        // results are ignored.
        if (resultCode == RESULT_OK && requestCode == 7) {
            presenter.requestCarPlates();
            resetCarNumInput();
        }
    }

    public void returnResult() {
        Intent intent = new Intent();
        // The presenter's plate list is cast to Serializable, so the object it returns must be
        // serializable at runtime, or the cast throws before the result is set.
        intent.putExtra("carlist", (Serializable) presenter.getCarPlates());
        setResult(RESULT_OK, intent);
        finish();
    }

}
