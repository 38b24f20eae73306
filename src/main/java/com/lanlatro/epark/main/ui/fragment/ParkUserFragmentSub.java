/*
 * Reuses MineFragment under this package and adds no members.
 */
package com.lanlatro.epark.main.ui.fragment;

import com.lanlatro.epark.trinity.main.ui.fragment.MineFragment;

public class ParkUserFragmentSub extends MineFragment {

}
