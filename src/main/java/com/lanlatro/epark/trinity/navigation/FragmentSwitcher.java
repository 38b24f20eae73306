/*
 * Switches one container among fragments keyed by tag: each tag's fragment is added once and
 * afterwards only hidden or shown, so it is never removed when switching. currentTag records which
 * fragment was shown last. On the first call currentTag is null, so any visible fragments already
 * in the container, such as ones the FragmentManager restored, are hidden instead. Transactions
 * are committed allowing state loss.
 */
package com.lanlatro.epark.trinity.navigation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * 在一个容器中切换 Fragment：每个标签对应的 Fragment 只创建一次，切换时隐藏当前的、显示目标的
 */
public class FragmentSwitcher {

    private final FragmentActivity activity;
    private final int containerId;
    private String currentTag;

    public FragmentSwitcher(FragmentActivity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    /**
     * 显示 tag 对应的 Fragment，没有时新建一个 fragmentClass 的实例加入容器；已是当前显示的则不做任何事
     */
    public void show(Class<? extends Fragment> fragmentClass, String tag) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment target = manager.findFragmentByTag(tag);
        // Nothing is done when the target exists, was shown last and is still visible; a hidden
        // target with the same tag falls through and is shown again.
        if (target != null && tag.equals(currentTag) && !target.isHidden()) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        if (currentTag != null && !currentTag.equals(tag)) {
            Fragment current = manager.findFragmentByTag(currentTag);
            if (current != null) {
                transaction.hide(current);
            }
        } else if (currentTag == null) {
            // With no current tag yet, for example after the activity is recreated, fragments
            // already in this container may be visible; each one whose tag differs from the target
            // is hidden, so only the target shows.
            List<Fragment> restored = manager.getFragments();
            if (restored != null) {
                for (Fragment fragment : restored) {
                    if (fragment != null && fragment.getId() == containerId
                            && !tag.equals(fragment.getTag()) && !fragment.isHidden()) {
                        transaction.hide(fragment);
                    }
                }
            }
        }
        if (target == null) {
            // Fragment.instantiate uses the class's public no-argument constructor, so
            // fragmentClass must have one.
            target = Fragment.instantiate(activity, fragmentClass.getName());
            transaction.add(containerId, target, tag);
        } else {
            transaction.show(target);
        }
        // commitAllowingStateLoss lets the switch run even after state was saved, at the cost that
        // the change may be lost on restore.
        transaction.commitAllowingStateLoss();
        currentTag = tag;
    }
}
