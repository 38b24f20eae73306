/*
 * Shows one parking site's details: name, address, distance, free and total spaces, a photo,
 * discount tags, time-based prices and a charge-detail popup. initData fills the screen from the
 * NearInfo passed in the intent and asks the presenter for fuller park data. The presenter answers
 * through the contract's view methods, such as showParkInfo, loadBerthImage and showDiscounts,
 * which overwrite or extend that first view. The map and navigation buttons first pass a
 * location-permission check, then start locating. The location event from RxBus then opens either
 * the in-app map or external navigation, chosen by the navigateMode flag that the clicked button
 * set.
 */
package com.lanlatro.epark.near.ui.activity;

import com.lanlatro.epark.mine.ui.activity.PermissionHelper;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mapapi.model.LatLng;
import com.synedex.map.navi.NaviLauncher;
import com.lanlatro.epark.ParkApplication;
import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.http.entity.ParkInfoModel;
import com.lanlatro.epark.http.entity.RoadDataModel;
import com.lanlatro.epark.http.mode.GpointInfo;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.near.contract.ParkBerthDetailContract;
import com.lanlatro.epark.near.model.ParkBerthDetailModel;
import com.lanlatro.epark.near.presenter.ParkBerthDetailPresenter;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.http.StringUtils;
import com.lanlatro.epark.publics.helper.LocationHelper;
import com.lanlatro.epark.trinity.widget.IndicatorView;
import com.lanlatro.epark.util.DensityUtil;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.view.BenthFlowLayout;
import com.lanlatro.epark.view.BasePopupWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

/**
 * PermissionsDispatcher builds ParkBerthDetailActivityPermissionsDispatcher from the annotated
 * methods below, and this class calls it in onClick and onRequestPermissionsResult.
 */
@RuntimePermissions
public class ParkBerthDetailActivity extends BasisActivity<ParkBerthDetailPresenter> implements
		View.OnClickListener, ParkBerthDetailContract.IView, IndicatorView.OnProgressCallback {

	public static final String TYPE_ONE = "1";
	public static final String TYPE_TWO = "2";
	public static final String TYPE_THREE = "3";

	/**
	 * Holds the popup from the latest showCostDialog call so that onBackPressed can dismiss it.
	 */
	private BasePopupWindow costPopup;
	/**
	 * The photo's name and domain from loadBerthImage are kept so that a tap on the photo can pass
	 * them to ParkShowBenthActivity.
	 */
	private String berthImageName;
	private String berthImageDomain;
	@Bind(R.id.iv_berth_pic) ImageView iv_berth_pic;
	private RotateAnimation rotateAnimation;
	private NearInfo berthInfo;
	@Bind(R.id.ll_berth_delookmap) LinearLayout ll_berth_delookmap;
	@Bind(R.id.ll_berth_destartnavegation) LinearLayout ll_berth_destartnavegation;
	@Bind(R.id.tv_berth_vacantnum) TextView tv_berth_vacantnum;
	@Bind(R.id.tv_berth_totalnum) TextView tv_berth_totalnum;
	@Bind(R.id.tv_berth_address) TextView tv_berth_deaddress;
	@Bind(R.id.tv_berth_name) TextView tv_berth_name;
	@Bind(R.id.tv_berth_cost) TextView tv_berth_cost;
	@Bind(R.id.tv_detail_distance) TextView mMTvDistance;
	View popCostView;
	TextView tvCostDetail, tvPopCostDetail;
	@Bind(R.id.line_discount) View viewLine;
	@Bind(R.id.berth_flow_layout) BenthFlowLayout viewBenthFlow;
	@Bind(R.id.rl_head_image) RelativeLayout rl_head_image;
	@Bind(R.id.view_berth_cost_indicator) IndicatorView mIndicatorView;
	@Bind(R.id.layout_berth_cost_price) View mLayoutCostPrice;
	@Bind(R.id.tv_berth_cost_price) TextView mTvCostPrice;
	@Bind(R.id.tv_pay_rule_tips) TextView mTvPayRuleTips;

	/**
	 * Set by onClick before the permission check. True makes openNavigation start external
	 * navigation, false opens MapViewActivity.
	 */
	private boolean navigateMode;
	/**
	 * The time-price list from the latest showParkInfo, indexed by onIndicatorSelected.
	 */
	private List<ParkInfoModel.DataEntity.TimepriceEntity> timePrices;
	private boolean isRefreshing;

	@Override
	public int getLayoutId() {
		return R.layout.activity_berthdetail_new;
	}

	@Override
	public void initPresenter() {
		presenter = new ParkBerthDetailPresenter(this, this, new ParkBerthDetailModel());
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (costPopup != null && costPopup.isShowing()) {
			costPopup.dismiss();
		}
		finish();
	}

	/**
	 * Stops any animation on the photo and shows the default parking-lot image.
	 */
	private void resetImage() {
		iv_berth_pic.clearAnimation();
		iv_berth_pic.setImageResource(R.drawable.home_parking_lot_details_image);
	}

	/**
	 * Sets up the shared ImageLoader with its default configuration and prepares an endless
	 * rotation: one full turn about the view's centre every 1000 ms at a constant rate.
	 */
	private void initImageLoader() {
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
		ImageLoader.getInstance().init(config);
		// 重复播放动画
		rotateAnimation = new RotateAnimation(0.0f, 360.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(1000);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		LinearInterpolator interpolatorLinear = new LinearInterpolator();
		rotateAnimation.setInterpolator(interpolatorLinear);
	}

	@Override
	public void initData() {
		initImageLoader();
		berthInfo = (NearInfo) getIntent().getSerializableExtra("data");
		presenter.requestParkInfo((berthInfo.getId()));
		tv_berth_name.setText(berthInfo.getName());
		showAddressInfo();

		tv_berth_vacantnum.setText((berthInfo.getRest()));
		tv_berth_totalnum.setText(berthInfo.getTotal());

		// Only a reformstatus of exactly "2" takes the reformed path, which hides the cost text.
		// Any other value, null included, takes the normal path.
		if (!"2".equals(berthInfo.getReformstatus())) {
			showNormalState();
		} else {
			showReformedState();
		}
		bindListeners();
		// setOnClickListener in bindListeners makes the photo clickable, and bindListeners then
		// turns that off. This line turns it back on, so the photo ends up clickable.
		iv_berth_pic.setClickable(true);
	}

	private void bindListeners() {
		ll_berth_delookmap.setOnClickListener(this);
		ll_berth_destartnavegation.setOnClickListener(this);
		iv_berth_pic.setOnClickListener(this);
		iv_berth_pic.setClickable(false);
		tv_berth_cost.setOnClickListener(this);
	}

	private void showReformedState() {
		onReformed();
		tv_berth_cost.setVisibility(View.INVISIBLE);
	}

	protected void onReformed() {

	}

	private void showNormalState() {

	}

	/**
	 * Fills the distance line from the distance_time string resource, with the distance text and
	 * the travel-time text as its two arguments.
	 */
	private void showAddressInfo() {
		tv_berth_deaddress.setText(berthInfo.getAddress());

		String distance = berthInfo.getDistanceString();
		String time = berthInfo.getDistanceForTime();

		mMTvDistance.setText(getString(R.string.distance_time, distance, time));
	}

	@Override
	public void initView() {
		TitleBarHelper.initTitleBar("", this, true, this);
		RxBus.getDefault().register(this, true);
		mTvPayRuleTips.setVisibility(View.GONE);
		mIndicatorView.setVisibility(View.INVISIBLE);
		mLayoutCostPrice.setVisibility(View.INVISIBLE);
		mIndicatorView.setOnProgressCallback(this);
	}

	// 显示计费详情dialog
	private void showCostDialog() {

		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar);
		View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_empty, null);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.dimAmount = 0.5f;
		final RelativeLayout popupLayout = (RelativeLayout) contentView.findViewById(R.id.rlay_poup);
		dialog.getWindow().setAttributes(params);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.setContentView(contentView);
		dialog.setCanceledOnTouchOutside(true);

		costPopup = createCostPopup(dialog.getWindow());
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				popupLayout.removeAllViews();
				costPopup.showAtLocation(popupLayout,Gravity.BOTTOM,0,40);
			}
		});
		costPopup.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (dialog != null){
					dialog.dismiss();
				}
			}
		});
		dialog.show();
	}

	/**
	 * The width is the screen width minus twice dip2px(10). For example, on a 1080-pixel screen
	 * where dip2px returns 30, the width is 1020. The text is set from presenter.getCostDetail()
	 * when the popup is built.
	 */
	private BasePopupWindow createCostPopup(Window window) {
		popCostView = View.inflate(this, R.layout.pop_berth_cost, null);
		int poped_width = screenWidth - DensityUtil.dip2px(this, 10.0f) * 2;
		BasePopupWindow costPopup = new BasePopupWindow(window, popCostView, poped_width,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tvPopCostDetail = (TextView) popCostView.findViewById(R.id.tv_pop_costdetail);
		tvPopCostDetail.setText(presenter.getCostDetail());
		costPopup.setFocusable(true);
		costPopup.setAnimationStyle(R.style.mypopwindow_anim_style);
		costPopup.getPopupWindow().setBackgroundDrawable(new ColorDrawable(0x0000000));
		return costPopup;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_berth_pic:
				Intent berth_intent = new Intent(ParkBerthDetailActivity.this,
						ParkShowBenthActivity.class);
				berth_intent.putExtra("benthimg", berthImageName);
				berth_intent.putExtra("BENTH_IMG_DOMAIN_NAME", berthImageDomain);
				startActivity(berth_intent);
				break;
			case R.id.tv_berth_cost:
				showCostDialog();
				break;
			case R.id.ll_berth_delookmap:
				navigateMode = false;
				ParkBerthDetailActivityPermissionsDispatcher.locateWithPermissionWithCheck(this);
				break;
			case R.id.ll_berth_destartnavegation:
				navigateMode = true;
				ParkBerthDetailActivityPermissionsDispatcher.locateWithPermissionWithCheck(this);
				break;
			case R.id.back_btn:
				finish();
				break;
		}
	}

	@Override
	public void loadBerthImage(String benthImgDomain, String benthImg) {
		berthImageName = benthImg;
		berthImageDomain = benthImgDomain;
		String imgUrl = StringUtils.buildImageUrl(
				benthImgDomain, benthImg, String.valueOf(screenHeight),
				String.valueOf(screenWidth * 361 / 640));
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.showImageOnLoading(R.drawable.public_loading_yj_refresh)
				.showImageForEmptyUri(R.drawable.public_loading_yj_refresh)
				.showImageOnFail(R.drawable.home_parking_lot_details_image)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();

		ImageLoader.getInstance().displayImage(imgUrl, iv_berth_pic,
				options, new SimpleImageLoadingListener() {

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						resetScaleType();
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						super.onLoadingFailed(imageUri, view, failReason);
						resetScaleType();
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						super.onLoadingCancelled(imageUri, view);
						resetScaleType();
					}
				});
	}

	private void resetScaleType() {
		if (iv_berth_pic != null) {
			iv_berth_pic.setScaleType(ImageView.ScaleType.FIT_XY);
		}
	}

	@Override
	public void setCostText(String content) {
		if (tvCostDetail != null) {
			tvCostDetail.setText(content);
		}
	}

	@Override
	public void showNoCostDetail() {
		if (tvPopCostDetail != null) {
			tvPopCostDetail.setText("暂无收费详情");
		}
		if (tvCostDetail != null) {
			tvCostDetail.setText("暂无收费详情");
		}
		resetImage();
	}

	/**
	 * 显示优惠标签
	 */
	@Override
	public void showDiscounts(List<RoadDataModel.DataEntity.DiscountInfo> list) {
		if (list == null || list.isEmpty() || TextUtils.isEmpty(list.get(0).discountdesc)) {
			viewLine.setVisibility(View.GONE);
			viewBenthFlow.setVisibility(View.GONE);
		} else {
			viewBenthFlow.setVisibility(View.VISIBLE);
			viewBenthFlow.setDiscounts(this, list);
			viewLine.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showParkInfo(ParkInfoModel.DataEntity result) {
		if (!TextUtils.isEmpty(result.plosourcetype) && "4".equals(result.plosourcetype)) {
			mTvPayRuleTips.setVisibility(View.VISIBLE);
			mTvPayRuleTips.setText(result.getChargerule());
			mIndicatorView.setVisibility(View.INVISIBLE);
			mLayoutCostPrice.setVisibility(View.INVISIBLE);
		} else {
			tv_berth_vacantnum.setText(result.getRest());
			tv_berth_totalnum.setText(result.getTotal());
			tv_berth_deaddress.setText(result.getAddress());

			final List<ParkInfoModel.DataEntity.TimepriceEntity> timeprices = result.getTimeprice();
			timePrices = timeprices;
			mIndicatorView.clearIndicators();
			// Entries with a null time are skipped. A time that formatPrice can turn into a number
			// is shown formatted with an empty second field. Otherwise the raw time is shown with
			// a null second field.
			if (timeprices != null) {
				for (ParkInfoModel.DataEntity.TimepriceEntity timeprice : timeprices) {
					String time = timeprice.getTime();
					if (time != null) {
						String price = formatPrice(time);
						if (price != null) {
							mIndicatorView.addIndicators(new IndicatorView.IndicatorItem(price, ""));
						} else {
							mIndicatorView.addIndicators(new IndicatorView.IndicatorItem(time, null));
						}
					}
				}
			}
			mTvPayRuleTips.setVisibility(View.GONE);
			// The indicator and price layout appear only if at least one entry was added. A null
			// or all-null-time list keeps both invisible.
			if (!mIndicatorView.isEmpty()) {
				mIndicatorView.setVisibility(View.VISIBLE);
				mLayoutCostPrice.setVisibility(View.VISIBLE);
			} else {
				mIndicatorView.setVisibility(View.INVISIBLE);
				mLayoutCostPrice.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onIndicatorSelected(int position, IndicatorView.IndicatorItem indicatorItem) {
		String price = timePrices.get(position).getPrice();
		String priceText = formatPrice(price);
		mTvCostPrice.setText(priceText == null ? price : priceText);
	}

	/**
	 * 对收费文本中的价格进行处理
	 */
	private String formatPrice(String priceText) {
		final Pattern numericRegExp = Pattern.compile("");
		final Matcher matcher = numericRegExp.matcher(priceText);
		if (matcher.find()) {
			double value = Double.parseDouble(matcher.group());
			DecimalFormat df = new DecimalFormat("#.##");
			return df.format(value);
		}
		return null;
	}

	@NeedsPermission("android.permission.ACCESS_COARSE_LOCATION")
	void locateWithPermission() {
		ToastUtil.showDebug("citysgetPermission");
		startLocating();
	}

	@OnShowRationale("android.permission.ACCESS_COARSE_LOCATION")
	void showLocationRationale(PermissionRequest request) {
		PermissionHelper.showPermissionDialog(this);
		ToastUtil.showDebug("citysshowRationaleForCallPhone");
	}

	@OnPermissionDenied("android.permission.ACCESS_COARSE_LOCATION")
	void onLocationDenied() {
		ToastUtil.showDebug("citysshowDeniedForCallPhone");
		showMessage("您已拒绝定位权限");
	}

	@OnNeverAskAgain("android.permission.ACCESS_COARSE_LOCATION")
	void onLocationNeverAskAgain() {
		PermissionHelper.showPermissionDialog(this);
		ToastUtil.showDebug("citysshowNeverAskForPhoneCall");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		ParkBerthDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
	}

	// 开始定位
	private void startLocating() {
		showMessage("开始定位您的位置");
		LocationHelper.getInstance().startLocation();
	}

	@RxBusReact(clazz = String.class,tag = "Helper_REQ_LOC")
	public void onLocationReceived(String tag) {
		openNavigation();
	}

	/**
	 * Both branches read the last saved location, using index 0 as latitude and index 1 as
	 * longitude, and the site's latitude and longitude from berthInfo. Double.parseDouble throws
	 * if any of these strings is not a number. The external branch passes both points to
	 * NaviLauncher with two empty strings. The internal branch packs them as GpointInfo extras
	 * "start" and "end" for MapViewActivity.
	 */
	public void openNavigation() {
		if (navigateMode) {
			// 启动外部导航
			String[] latLng = AppPreferences.getInstance(
					ParkApplication.getInstance()).getLastLocation();
			NaviLauncher.startNavigation(
					new LatLng(Double.parseDouble(latLng[0]), Double
							.parseDouble(latLng[1])),
					new LatLng(Double.parseDouble(berthInfo.getLatitude()),
							Double.parseDouble(berthInfo.getLongitude())), "", "",
					this);
		} else {
			// 启动内部导航
			Intent mapIntent = new Intent(ParkBerthDetailActivity.this,
					MapViewActivity.class);
			GpointInfo origin = new GpointInfo();
			String[] latLng = AppPreferences.getInstance(
					ParkApplication.getInstance()).getLastLocation();
			origin.mLat1 = Double.parseDouble(latLng[0]);
			origin.mLon1 = Double.parseDouble(latLng[1]);

			mapIntent.putExtra("start", origin);
			GpointInfo destiantion = new GpointInfo();
			destiantion.mLat1 = Double.parseDouble(berthInfo.getLatitude());
			destiantion.mLon1 = Double.parseDouble(berthInfo.getLongitude());
			mapIntent.putExtra("end", destiantion);
			startActivity(mapIntent);
		}
	}
}
