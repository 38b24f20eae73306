/*
 * Builds and drives the first-run guide pager. getPageViews loads drawables named by the prefix
 * plus 0, 1 and so on until one is missing, and makes each a full-size image that moves the pager
 * on when tapped. It then wraps the last image in a FrameLayout with a hidden enter button at its
 * bottom centre. getPageViews must run first, because enterButton is only created there. The
 * activity then forwards focus, page-selection and last-page scroll events, so the button shows
 * only on the final page, and enterMain leaves for MainActivity at most once.
 */
package com.lanlatro.epark.login.guide;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.configure.resource.ResourceIdHelper;
import com.lanlatro.epark.login.ui.activity.GuideActivity;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页：页面由 pic_guide_00、pic_guide_01 … 依次组成，最后一页的“立即体验”进入首页
 */
public class GuidePresenter {
    /**
     * The page index is appended to this prefix, so the pages are pic_guide_00, pic_guide_01 and
     * so on; index 10 would give pic_guide_010.
     */
    private static final String PAGE_PREFIX = "pic_guide_0";

    private final GuideActivity activity;
    private final List<View> pageViews = new ArrayList<>();
    private Button enterButton;
    private boolean entered;

    public GuidePresenter(GuideActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击引导图翻到下一页
     */
    private final View.OnClickListener nextPage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewPager pager = (ViewPager) activity.findViewById(R.id.guide_viewpager);
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    };

    public List<View> getPageViews() {
        // Pages are built only once. Later calls return the same list, so the pager and the
        // page-count checks below see the same views.
        if (pageViews.isEmpty()) {
            // The loop stops at the first missing index: with pic_guide_00 to pic_guide_02
            // present, three images are built and index 3 ends it.
            for (int i = 0; ; i++) {
                int res = ResourceIdHelper.getDrawableId(activity, PAGE_PREFIX + i);
                if (res == ResourceIdHelper.NO_RESOURCE) break;
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.setImageResource(res);
                image.setContentDescription("下一页");
                image.setOnClickListener(nextPage);
                pageViews.add(image);
            }
            // The last image is moved into a frame so the enter button can sit over it. With no
            // guide drawables at all, the frame holds only the button and forms a single page.
            FrameLayout last = new FrameLayout(activity);
            if (!pageViews.isEmpty()) {
                last.addView(pageViews.remove(pageViews.size() - 1));
            }
            enterButton = new Button(activity);
            enterButton.setText("立即体验");
            // The button stays hidden until the last page shows; onPageSelected,
            // onLastPageScrolled and onFirstWindowFocus reveal it.
            enterButton.setVisibility(View.INVISIBLE);
            enterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterMain();
                }
            });
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            last.addView(enterButton, params);
            pageViews.add(last);
        }
        return pageViews;
    }

    /**
     * 只有一页时一进入就可以点“立即体验”
     */
    public void onFirstWindowFocus() {
        // With only one page, no page change happens to reveal the button, so it is shown once the
        // window first has focus.
        if (pageViews.size() == 1) {
            enterButton.setVisibility(View.VISIBLE);
        }
    }

    public void onPageSelected(int position) {
        // The last index is size minus one. With three pages, position 2 shows the button, and
        // paging back to 0 or 1 hides it again.
        enterButton.setVisibility(position == pageViews.size() - 1 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 停在最后一页时每次滚动都会回调，显示按钮可重复执行
     */
    public void onLastPageScrolled() {
        enterButton.setVisibility(View.VISIBLE);
    }

    public void enterMain() {
        // A second tap before finish completes returns here, so MainActivity is opened only once.
        if (entered) return;
        entered = true;
        // Records that the first start is over before leaving the guide.
        AppPreferences.getInstance(activity).setFirstStart(false);
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing removes the guide from the back stack, so Back from the main screen does not
        // return to it.
        activity.finish();
    }
}
