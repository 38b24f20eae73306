/*
 * Shows the introductory pages supplied by GuidePresenter in a ViewPager, with one dot per page
 * and a separate selected dot that slides along them as the pager scrolls. initView builds the
 * pages and dots, then asks for storage permission through the PermissionsDispatcher companion
 * class; the permission callbacks only show debug toasts. Dot spacing is measured on the first
 * window focus, once layout has run. Page selection, last-page scrolling and that first focus are
 * all reported to the presenter.
 */
package com.lanlatro.epark.login.ui.activity;

import android.Manifest;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanlatro.epark.login.guide.GuidePresenter;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.DensityUtil;
import com.lanlatro.epark.util.ToastUtil;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 引导页
 */
@RuntimePermissions
public class GuideActivity extends BasisActivity implements ViewPager.OnPageChangeListener {
	boolean guideShown;
	private ViewPager viewPager;
	private GuidePresenter presenter;
	private LinearLayout pointContainer;
	private View selectedPoint;
	private List<View> pageViews;
	private int pointSpacing;
	private View pageIndicator;

	@Override
	public int getLayoutId() {
		// requestWindowFeature only takes effect if it is called before content is added to the
		// window.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		return R.layout.activity_guide;
	}

	@Override
	public void initPresenter() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onLayoutReady() {
	}

	@Override
	public void initView() {
		presenter = new GuidePresenter(this);
		pageViews = presenter.getPageViews();
		bindViews();
		addPageIndicators();
		viewPager.setAdapter(new GuidePagerAdapter());
		// Keeps up to three pages on each side of the current one attached, so they are not
		// removed and added again on every swipe.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(this);
		GuideActivityPermissionsDispatcher.storagePermissionGrantedWithCheck(this);
	}

	private void bindViews() {
		viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		pointContainer = (LinearLayout) findViewById(R.id.splash_point_container);
		selectedPoint = findViewById(R.id.splash_point_selected);
	}

	private void addPageIndicators() {
		for (int i = 0; i < pageViews.size(); i++) {
			View point = new View(this);
			point.setBackgroundResource(R.drawable.shape_circle_alpha_black);
			// Each dot is 10dp square, with a 5dp gap before every dot except the first.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 10.0F), DensityUtil.dip2px(this, 10.0F));
			if (i != 0) params.leftMargin = DensityUtil.dip2px(this, 5.0F);
			pointContainer.addView(point, params);
		}
	}

	private boolean firstFocus=true;
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// This runs once. By first focus the dots have been laid out, so their positions are real.
		// It reads the first two dots and so relies on there being at least two pages.
		if (pageViews != null && firstFocus) {
			firstFocus=false;
			View firstView = pointContainer.getChildAt(0);
			View secondView = pointContainer.getChildAt(1);
			pointSpacing = secondView.getLeft() - firstView.getLeft();
			presenter.onFirstWindowFocus();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) selectedPoint.getLayoutParams();
		// The margin is the spacing times the fractional page position, rounded. With a measured
		// spacing of 45px, position 1 and offset 0.5 give 45 + 22.5 + 0.5 = 68px.
		layoutParams.leftMargin = (int) (pointSpacing * position + pointSpacing * positionOffset + 0.5f);
		selectedPoint.setLayoutParams(layoutParams);
		// This fires on every scroll callback while the last page is the current position, not
		// just once.
		if (position == pageViews.size() - 1) presenter.onLastPageScrolled();
	}

	@Override
	public void onPageSelected(int position) {
		presenter.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private class GuidePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page view is its own key, since instantiateItem returns the same view it adds
			// to the container.
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public void finishUpdate(View container) {}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {}
	}


	@NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
	void storagePermissionGranted(){
		ToastUtil.showDebug("permi---getPermission");
	}

	@OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
	void showStorageRationale(PermissionRequest request) {
		ToastUtil.showDebug("permi---showRationaleForCallPhone");
		// The rationale is never shown to the user; the request continues right away.
		request.proceed();
	}
	@OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
	void storagePermissionDenied(){
		ToastUtil.showDebug("permishow--showDeniedForCallPhone");
	}

	@OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
	void storagePermissionNeverAskAgain(){
		ToastUtil.showDebug("permi---showNeverAskForPhoneCall");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarding the result lets the dispatcher call the granted, denied or never-ask-again
		// method.
		GuideActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
	}
}
