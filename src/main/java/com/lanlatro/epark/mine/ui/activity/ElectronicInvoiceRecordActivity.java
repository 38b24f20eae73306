/*
 * Shows the user's invoice records in a pull-to-refresh list driven by PtrListHelper, which loads
 * pages through InvoiceRecordModel and renders them with InvoiceRecordAdapter. Each loaded result
 * passes through groupByMonth. It flattens the per-month entries into one list, puts a header
 * entry before each month's records and keeps the result in listData. Item taps read listData by
 * position and open the detail screen for real records. The helper is destroyed along with the
 * activity.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.lanlatro.epark.mine.adapter.InvoiceRecordAdapter;
import com.lanlatro.epark.mine.model.InvoiceRecordModel;
import com.lanlatro.epark.mine.entity.ResEleInvoiceRecordEntity;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.callback.ListFragmentCallback;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.listener.ItemClickListener;
import com.lanlatro.epark.publics.helper.listener.ListCallback;
import com.lanlatro.epark.publics.helper.mvp.list.PtrListHelper;
import com.lanlatro.epark.publics.helper.mvp.misc.PagedListPresenter;
import com.lanlatro.epark.publics.helper.mvp.update.ListModel;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.lanlatro.epark.view.decoration.DividerItemDecoration;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class ElectronicInvoiceRecordActivity extends BasisActivity<PagedListPresenter> implements View.OnClickListener{

	@Bind(R.id.ptr_electronic_invoice)
	PullToRefreshRecyclerView ptrInvoice;
	@Bind(R.id.electronic_invoice_no_data)
	ListNoDataView emptyView;

	/**
	 * The last list returned by groupByMonth; openInvoiceDetail indexes it with adapter positions,
	 * so it has to match what the adapter shows.
	 */
	private PtrListHelper<ResEleInvoiceRecordEntity> listHelper;
	private ResBaseList<ResEleInvoiceRecordEntity> listData;
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_refresh_electronic_invoice_record;
	}
	
	/**
	 * No presenter is created here; listHelper does the loading.
	 */
	@Override
	public void initPresenter() {

	}
	
	@Override
	protected void readIntentData() {
	}
	
	@Override
	public void initView() {
		TitleBarHelper.initTitleBar("开票记录", this, true, this);
		setupList();
	}
	private void setupList() {
		PtrParamInfo params=new PtrParamInfo();
		PtrListHelper.PtrListBuilder builder=new PtrListHelper.PtrListBuilder();
		// Only pull from the start is enabled, with list type 1.
		builder.setView((ListFragmentCallback) this)
				.setActivity(mActivity)
				.setRefreshView(ptrInvoice)
				.setEmptyView(emptyView)
				.setListType(1)
				.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		listHelper=new PtrListHelper<ResEleInvoiceRecordEntity>(builder,params) {
			@Override
			public ListModel createModel() {
				return new InvoiceRecordModel();
			}

			@Override
			public MultiItemTypeAdapter<ResEleInvoiceRecordEntity> createAdapter(Activity activity, List<ResEleInvoiceRecordEntity> data) {
				return new InvoiceRecordAdapter(activity,data);
			}

			@Override
			protected RecyclerView.ItemDecoration createItemDecoration() {
				return new DividerItemDecoration(ElectronicInvoiceRecordActivity.this.mActivity,1);
			}
		};
		listHelper.setOnItemClickListener(new ItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				super.onItemClick(view, holder, position);
				openInvoiceDetail(position);
			}
		});
		// Flatten the records of each month into one list with a header item per month
		listHelper.setListCallback(new ListCallback(true){
			@Override
			public ResBaseList transform(ResBaseList data) {
				ResBaseList list=groupByMonth(data);
				return list;
			}

			// Nothing more is done once a result has been handled.
			@Override
			public void onResultHandled(ResBaseList data) {

			}
		});
	}

	/**
	 * Ignores taps outside listData, on month header entries and on records with no invoiceid;
	 * otherwise it passes the invoiceid under the key "invoiceid".
	 */
	private void openInvoiceDetail(int position) {
		if(listData==null||listData.data==null||listData.data.size()<=position)
			return;
		ResEleInvoiceRecordEntity entity=listData.data.get(position);
		if(entity.isGroupItem()||TextUtils.isEmpty(entity.invoiceid))
			return;
		Bundle bundle=new Bundle();
		bundle.putString("invoiceid",entity.invoiceid);
		ActivityNavigator.startActivity(mActivity,ElectronicInvoiceDetailActivity.class,bundle);
	}

	/**
	 * Example: month A with records r1 and r2, and month B with none, become [header A, r1, r2]; B
	 * gets no header.
	 */
	private ResBaseList groupByMonth(ResBaseList list) {
		// A null or empty result is returned unchanged, and listData is left as it was.
		if (list.data == null || list.data.isEmpty())
			return list;
		List<ResEleInvoiceRecordEntity> tempdata = new ArrayList<>();
		for (Object object : list.data) {
			ResEleInvoiceRecordEntity year = (ResEleInvoiceRecordEntity) object;
			if (year.records == null || year.records.isEmpty())
				continue;
			// The header entry carries only the group flag and the month.
			ResEleInvoiceRecordEntity entity = new ResEleInvoiceRecordEntity();
			entity.setIsGroupItem(true);
			entity.month = year.month;
			tempdata.add(entity);
			tempdata.addAll(year.records);
		}
		// The input object is changed in place and also returned.
		list.data = tempdata;
		listData=list;
		return list;
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers a destroy that happens before initView has built the helper.
		if (listHelper!=null) {
			listHelper.destroy();
		}
	}
}
