/*
 * Lets the user pick a bound car plate, then an administrative area, then a station, through three
 * cascading dropdown lists, and opens MonthCardDetailActivity with the chosen values. The
 * presenter fetches the plates (onCarsLoaded). Once a plate is chosen, it fetches the area data
 * plus the month card product list (onSectionsLoaded). The station list comes from the selected
 * area's sectionlist with no extra request. Choosing at any level resets the data and labels of
 * the levels below it, and toggleDropdown keeps at most one list open.
 */
package com.lanlatro.epark.trinity.mine.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.trinity.mine.contract.MonthCardContract;
import com.lanlatro.epark.trinity.mine.adapter.MonthCardAreaAdapter;
import com.lanlatro.epark.trinity.mine.adapter.MonthCardPlateAdapter;
import com.lanlatro.epark.trinity.mine.adapter.MonthCardSectionAdapter;
import com.lanlatro.epark.trinity.mine.api.BindCarApi;
import com.lanlatro.epark.trinity.mine.entity.ReCardSectionInfo;
import com.lanlatro.epark.trinity.mine.entity.ReCardSectionList;
import com.lanlatro.epark.trinity.mine.entity.ReCardSectionModel;
import com.lanlatro.epark.trinity.mine.entity.ResMonthCardInfo;
import com.lanlatro.epark.trinity.mine.presenter.BindCarPresenter;
import com.lanlatro.epark.util.TitleBarHelper;

import java.util.List;

public class MonthCardSectionActivity extends BasisActivity<BindCarPresenter>
        implements View.OnClickListener, AdapterView.OnItemClickListener, MonthCardContract.MonthCardCallback {

    @Bind(R.id.month_card_plate_layout)
    View mLayoutPlate;
    @Bind(R.id.month_card_plate_text)
    TextView mTextPlate;
    @Bind(R.id.month_card_plate_list_view)
    ListView mListViewPlate;
    @Bind(R.id.month_card_area_layout)
    View mLayoutArea;
    @Bind(R.id.month_card_area_text)
    TextView mTextArea;
    @Bind(R.id.month_card_area_list_view)
    ListView mListViewArea;
    @Bind(R.id.month_card_section_layout)
    View mLayoutSection;
    @Bind(R.id.month_card_section_text)
    TextView mTextSection;
    @Bind(R.id.month_card_section_list_view)
    ListView mListViewSection;
    @Bind(R.id.btn_month_card)
    View mBtn;

    /**
     * Each adapter holds its level's items and the current choice; the code treats a null
     * getSelected() as no choice made at that level.
     */
    private MonthCardPlateAdapter plateAdapter;
    private MonthCardAreaAdapter areaAdapter;
    private MonthCardSectionAdapter sectionAdapter;

    /**
     * 包月产品列表
     */
    private List<ResMonthCardInfo> cardTypeList;

    @Override
    public int getLayoutId() {
        return R.layout.trinity_activity_card_section;
    }

    @Override
    public void initPresenter() {
        presenter = new BindCarPresenter(this, this, new BindCarApi());
    }

    @Override
    protected void loadData() {
        super.loadData();
        //加载车牌（适配器在 initAdapters 中创建，故在其后加载）
        resetData();
    }

    @Override
    protected void initAdapters() {
        plateAdapter = new MonthCardPlateAdapter();
        areaAdapter = new MonthCardAreaAdapter();
        sectionAdapter = new MonthCardSectionAdapter();
    }

    @Override
    public void initView() {
        TitleBarHelper.initTitleBar("办理月卡", this, null);

        mListViewPlate.setAdapter(plateAdapter);
        mListViewArea.setAdapter(areaAdapter);
        mListViewSection.setAdapter(sectionAdapter);
        // Starts with all three dropdown lists hidden and no header marked selected.
        clearSelection();

        mListViewPlate.setOnItemClickListener(this);
        mListViewArea.setOnItemClickListener(this);
        mListViewSection.setOnItemClickListener(this);

        mLayoutPlate.setOnClickListener(this);
        mLayoutArea.setOnClickListener(this);
        mLayoutSection.setOnClickListener(this);
        mBtn.setOnClickListener(this);
    }

    /**
     * 清空数据，重新加载
     */
    private void resetData() {
        // Emptying all three adapters before the request means a header tap during loading takes
        // the reload or message paths instead of opening stale lists.
        plateAdapter.setData(null);
        areaAdapter.setData(null);
        sectionAdapter.setData(null);
        //加载车牌
        presenter.loadBindCars();
    }

    /**
     * 加载月卡分区信息
     */
    private void loadAreasForCar() {
        // Area and station data belong to the previous plate, so they are dropped before the new
        // request. With no plate selected nothing is requested and both lists stay empty.
        areaAdapter.setData(null);
        sectionAdapter.setData(null);
        final BindCarInfo selectedPlate = plateAdapter.getSelected();
        if (null != selectedPlate) {
            // A null car number is sent as an empty string rather than skipping the request.
            final String plate = null != selectedPlate.getCarnumber() ? selectedPlate.getCarnumber() : "";
            presenter.loadSections(plate);
        }
    }

    @Override
    public void onCarsLoaded(List<BindCarInfo> list) {
        // An empty result leaves the plate adapter empty, so the next tap on the plate header
        // calls resetData and retries.
        plateAdapter.setData(list);
        if (plateAdapter.isEmpty()) {
            showMessage("请前往先绑定车牌");
        }
    }

    @Override
    public void onSectionsLoaded(ReCardSectionModel dataModel) {
        // The product list is kept only for matching at submit time and is replaced on every area
        // load, while dataModel.data fills the area list.
        cardTypeList = dataModel.typelist;
        areaAdapter.setData(dataModel.data);
        if (areaAdapter.isEmpty()) {
            showMessage("暂无开通站点");
        }
    }

    @Override
    public void onClick(View v) {
        // A header tap opens or closes its list. When that list's adapter is empty, the tap
        // instead refetches or names the choice that is missing.
        switch (v.getId()) {
            // An empty plate list means loading failed or found nothing, so tapping restarts the
            // whole chain.
            case R.id.month_card_plate_layout:
                if (plateAdapter.isEmpty()) {
                    resetData();
                } else {
                    toggleDropdown(v);
                }
                break;
            case R.id.month_card_area_layout:
                // Areas are fetched only for a chosen plate; an empty area list with a plate
                // selected triggers a fresh loadSections.
                if (areaAdapter.isEmpty()) {
                    BindCarInfo selectedPlate = plateAdapter.getSelected();
                    if (null != selectedPlate) {
                        loadAreasForCar();
                    } else {
                        showMessage("请选择车辆");
                    }
                } else {
                    toggleDropdown(v);
                }
                break;
            case R.id.month_card_section_layout:
                // Stations have no request of their own, so an empty list only yields a message.
                // With an area chosen, it means that area has no stations; otherwise the message
                // names the first missing choice.
                if (sectionAdapter.isEmpty()) {
                    if (null != areaAdapter.getSelected()) {
                        showMessage("暂无开通站点");
                    } else {
                        if (null != plateAdapter.getSelected()) {
                            showMessage("请选择行政区");
                        } else {
                            showMessage("请选择车辆");
                        }
                    }
                } else {
                    toggleDropdown(v);
                }
                break;
            // Validation runs plate, area, then station, so the message names the first missing
            // level.
            case R.id.btn_month_card: {
                final BindCarInfo selectedPlate = plateAdapter.getSelected();
                if (null == selectedPlate) {
                    showMessage("请选择车辆");
                    break;
                }
                ReCardSectionList selectedArea = areaAdapter.getSelected();
                if (null == selectedArea) {
                    showMessage("请选择行政区");
                    break;
                }
                final ReCardSectionInfo selectedSection = sectionAdapter.getSelected();
                if (null == selectedSection) {
                    showMessage("请选择站点");
                    break;
                }

                //月卡产品数据
                ResMonthCardInfo monthCardModel = null;
                // The product is optional. If the list is null or no entry has the station's
                // cardtypeid, monthCardModel stays null and is still put in the Intent.
                if (null != cardTypeList) {
                    //遍历查找选择的月卡产品
                    for (ResMonthCardInfo info : cardTypeList) {
                        // Calling equals on the guarded info.cardtypeid means a null cardtypeid on
                        // the station matches nothing.
                        if (info.cardtypeid != null && info.cardtypeid.equals(selectedSection.cardtypeid)) {
                            monthCardModel = info;
                            break;
                        }
                    }
                }

                //车牌号码
                final String plate = selectedPlate.getCarnumber();
                //站点名称
                final String sectionName = selectedSection.sectionname;
                //站点id
                final String sectionId = selectedSection.sectionid;
                //类型id
                final String cardtypeid = selectedSection.cardtypeid;

                // A missing plate, station id or type id ends the tap with no message; sectionName
                // is not checked and may be null.
                if (TextUtils.isEmpty(plate) || TextUtils.isEmpty(sectionId) || TextUtils.isEmpty(cardtypeid)) {
                    break;
                }

                Intent itSinglePark = new Intent(MonthCardSectionActivity.this, MonthCardDetailActivity.class);
                itSinglePark.putExtra("carnumber", plate);//车牌号码
                itSinglePark.putExtra("sectionname", sectionName);//站点名称
                itSinglePark.putExtra("sectionid", sectionId);//站点id
                itSinglePark.putExtra("cardtypeid", cardtypeid);//类型id
                itSinglePark.putExtra("monthcardinfo", monthCardModel);//月卡产品数据
                startActivity(itSinglePark);
                break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Selecting in one list labels that level, closes all lists and feeds the next level. A
        // plate triggers loadAreasForCar, and an area hands its sectionlist to the station
        // adapter.
        switch (parent.getId()) {
            case R.id.month_card_plate_list_view:
                plateAdapter.select(position);
                final BindCarInfo selectedPlate = plateAdapter.getSelected();
                if (null != selectedPlate) {
                    final String plate = null != selectedPlate.getCarnumber() ? selectedPlate.getCarnumber() : "";
                    showSelection(parent, plate);
                    loadAreasForCar();
                }
                break;
            case R.id.month_card_area_list_view:
                areaAdapter.select(position);
                final ReCardSectionList selectedArea = areaAdapter.getSelected();
                if (null != selectedArea) {
                    final String area = null != selectedArea.canname ? selectedArea.canname : "";
                    showSelection(parent, area);
                    // The station list is taken straight from the chosen area, so changing the
                    // area replaces the stations without a network call.
                    sectionAdapter.setData(selectedArea.sectionlist);
                }
                break;
            case R.id.month_card_section_list_view:
                sectionAdapter.select(position);
                final ReCardSectionInfo selectedSection = sectionAdapter.getSelected();
                if (null != selectedSection) {
                    final String section = null != selectedSection.sectionname ? selectedSection.sectionname : "";
                    showSelection(parent, section);
                }
                break;
        }
    }

    private void showSelection(View view, String selection) {
        // Each branch closes every dropdown and resets the labels of the levels below the chosen
        // one to the placeholder, matching how their data was replaced.
        switch (view.getId()) {
            case R.id.month_card_plate_list_view:
                clearSelection();
                setLabelText(mTextPlate, selection);
                setLabelText(mTextArea, null);
                setLabelText(mTextSection, null);
                break;
            case R.id.month_card_area_list_view:
                clearSelection();
                setLabelText(mTextArea, selection);
                setLabelText(mTextSection, null);
                break;
            case R.id.month_card_section_list_view:
                clearSelection();
                setLabelText(mTextSection, selection);
                break;
        }
    }

    private void setLabelText(TextView label, String value) {
        // null means no choice, so the label shows the "请选择" placeholder in text_04. Any real
        // value, even an empty string, is shown in text_02.
        if (null != value) {
            label.setText(value);
            label.setTextColor(getResources().getColor(R.color.text_02));
        } else {
            label.setText("请选择");
            label.setTextColor(getResources().getColor(R.color.text_04));
        }
    }

    private void clearSelection() {
        // null equals no header, so every list is hidden and every header is unselected.
        toggleDropdown(null);
    }

    /**
     * Toggles only the list whose header was passed. For example, tapping mLayoutArea while the
     * area list is visible gives showArea false and closes it; in either case the plate and
     * station lists are hidden. Each header's selected state follows its list's visibility.
     */
    private void toggleDropdown(View view) {
        boolean showPlate = false;
        if (mLayoutPlate.equals(view)) {
            showPlate = mListViewPlate.getVisibility() != View.VISIBLE;
        }
        mListViewPlate.setVisibility(showPlate ? View.VISIBLE : View.GONE);
        mLayoutPlate.setSelected(showPlate);
        boolean showArea = false;
        if (mLayoutArea.equals(view)) {
            showArea = mListViewArea.getVisibility() != View.VISIBLE;
        }
        mListViewArea.setVisibility(showArea ? View.VISIBLE : View.GONE);
        mLayoutArea.setSelected(showArea);
        boolean showSection = false;
        if (mLayoutSection.equals(view)) {
            showSection = mListViewSection.getVisibility() != View.VISIBLE;
        }
        mListViewSection.setVisibility(showSection ? View.VISIBLE : View.GONE);
        mLayoutSection.setSelected(showSection);
    }
}
