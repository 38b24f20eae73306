/*
 * Robolectric tests of the launch flow: the first-start flag in AppPreferences, set before launch,
 * decides whether StartActivity shows the guide or goes straight to MainActivity. Other tests
 * dismiss the start dialogs and drive MainActivity's tabs, checking which support fragment is
 * visible, the double back press that exits, and the use record reaching the server's store once a
 * city is located. Each test launches through launch(), which keeps the driver in app so closeApp
 * can close it.
 */
package com.lanlatro.epark;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanlatro.epark.common.AppPreferences;
import com.lanlatro.epark.login.ui.activity.GuideActivity;
import com.lanlatro.epark.login.ui.activity.StartActivity;
import com.lanlatro.epark.main.ui.fragment.ParkNearViewFragmentSub;
import com.lanlatro.epark.main.ui.fragment.ParkServiceFragment;
import com.lanlatro.epark.main.ui.fragment.ParkUserFragmentSub;
import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.service.UpdateService;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;
import com.lanlatro.epark.trinity.main.ui.fragment.HomeFragment;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, the guide, the main screen's tabs and leaving the app, and UpdateService. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Null until launch runs, so closeApp skips it when a test fails earlier.
     */
    private AppDriver app;

    @org.junit.After
    public void closeApp() {
        if (app != null) app.close();
    }

    private AppDriver launch() {
        app = new AppDriver().launch(StartActivity.class);
        return app;
    }

    private static AppPreferences prefs() {
        // The same preferences singleton the app reads at start, so flags set here decide where
        // the launch leads.
        return AppPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void firstStartShowsTheGuideThenMain() {
        prefs().setFirstStart(true);
        launch();
        // The driver's services map, keyed by class name, shows UpdateService was started during
        // launch.
        assertTrue(app.services.containsKey(UpdateService.class.getName()));
        assertTrue(app.current() instanceof GuideActivity);

        ViewPager pager = (ViewPager) app.find("guide_viewpager");
        // Jumps to the last guide page, where the "立即体验" button is; settle runs before the tap.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        app.settle().tap("立即体验");
        assertTrue(app.current() instanceof MainActivity);
        // Leaving the guide clears the flag, so the next launch goes straight to main.
        assertFalse(prefs().isFirstStart());
    }

    @Test
    public void laterStartsGoStraightToMain() {
        prefs().setFirstStart(false);
        launch();
        assertTrue(app.current() instanceof MainActivity);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void mainBuildsItsTabsFromTheConfigureAndSwitchesFragments() {
        prefs().setFirstStart(false);
        launch();
        while (app.dialog() != null) app.back();
        MainActivity main = (MainActivity) app.current();
        RadioGroup tabs = main.findViewById(R.id.main_tab);
        List<String> names = new ArrayList<>();
        // Reads each tab's label in order; joining them into one list string makes the assertion
        // check order and count together.
        for (int i = 0; i < tabs.getChildCount(); i++) names.add(((RadioButton) tabs.getChildAt(i)).getText().toString());
        assertEquals("[首页, 附近, 服务, 我的]", names.toString());
        assertTrue(shown(main) instanceof HomeFragment);

        app.tap("附近");
        assertTrue(shown(main) instanceof ParkNearViewFragmentSub);
        app.tap("服务");
        assertTrue(shown(main) instanceof ParkServiceFragment);
        // getRefreshableView gives the RecyclerView inside the pull-to-refresh wrapper, whose
        // children are the laid-out rows.
        RecyclerView services = ((PullToRefreshRecyclerView) app.find("ptr_mcoupon")).getRefreshableView();
        assertTrue(services.getChildCount() > 0); // the rows are laid out on a 640 dp screen
        for (int i = 0; i < services.getChildCount(); i++) assertTrue(services.getChildAt(i).getHeight() > 0);
        app.tap("我的");
        assertTrue(shown(main) instanceof ParkUserFragmentSub);
        app.tap("首页");
        assertTrue(shown(main) instanceof HomeFragment);
    }

    /**
     * The first fragment of the support manager that is visible, or null when none is; isVisible
     * requires it to be added, not hidden and attached with a visible view.
     */
    private static android.support.v4.app.Fragment shown(MainActivity main) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f;
        }
        return null;
    }

    @Test
    public void homeShowsTheServiceContent() {
        prefs().setFirstStart(false);
        launch();
        String screen = app.screen();
        // news flash and adverts come from the stand-in's seed
        assertTrue(screen, screen.contains(AppDriver.server().store().news.get(0).get("title").getAsString()));
    }

    @Test
    public void backTwiceLeavesTheApp() {
        prefs().setFirstStart(false);
        launch();
        while (app.dialog() != null) app.back();
        // The first back only shows the "再按一次退出" toast and leaves MainActivity in place.
        app.wait(java.time.Duration.ofSeconds(5)).back();
        assertTrue(app.current() instanceof MainActivity);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次退出"));

        // Kept to restore in finally, so later tests don't run with the exit hook.
        SecurityManager before = System.getSecurityManager();
        // A one-element array so the anonymous class can write to it; -1 means exit was never
        // asked for.
        final int[] exitStatus = {-1};
        // checkExit records the status and throws, so the app's System.exit doesn't end the test
        // JVM; checkPermission allows everything else so other checks don't fail.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            app.back();
        } catch (SecurityException expected) {
            // the app asked to leave
        } finally {
            System.setSecurityManager(before);
        }
        // A second back within the window exits with status 0.
        assertEquals(0, exitStatus[0]);
    }

    @Test
    public void updateServiceSendsTheUseRecordOnceTheCityIsLocated() {
        prefs().setFirstStart(false);
        // Counted first because the server's store is shared, so earlier records don't break the
        // count.
        int before = AppDriver.server().store().useRecords.size();
        // The location is set before launch so the city is known when UpdateService sends the
        // record.
        AppDriver.locateAt(30.69, 111.29, "宜昌市");
        launch();
        while (app.dialog() != null) app.back();
        app.tap("附近");
        // Exactly one new record after the "附近" tab is opened; index before is that new record.
        assertEquals(before + 1, AppDriver.server().store().useRecords.size());
        assertEquals("宜昌市", AppDriver.server().store().useRecords.get(before).get("cityname"));
    }
}
