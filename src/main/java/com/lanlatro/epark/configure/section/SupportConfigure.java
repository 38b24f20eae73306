/*
 * Builds switches from the raw SupportDto flags. A service counts as enabled only when it is both
 * supported and open. The two "at most one" checks count how many of the three services (road
 * parking, parking lot, charging) pass each test. The visibility checks read the process-wide
 * config from ConfigureLoader.get() instead of this object, and report whether a particular Home
 * or Mine entry is set to show.
 */
package com.lanlatro.epark.configure.section;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.dto.SupportDto;

import java.util.List;

import static com.lanlatro.epark.configure.ConfigureFlags.ITEM_HOME_PARK_RESERVED;
import static com.lanlatro.epark.configure.ConfigureFlags.ITEM_MINE_COUPON;

public class SupportConfigure extends SupportDto {
	/** 路段停车可用 */
	public boolean isRoadParkingEnabled() {
		return isSupportRoadParking() && isOpenRoadParking();
	}

	/** 停车场可用 */
	public boolean isParkingLotEnabled() {
		return isSupportParkingLot() && isOpenParkingLot();
	}

	/** 充电桩可用 */
	public boolean isChargingEnabled() {
		return isSupportCharging() && isOpenCharging();
	}

	/** 是否最多一种服务支持 */
	public boolean hasAtMostOneServiceSupported() {
		boolean roadSupported = isSupportRoadParking();
		boolean parkingLotSupported = isSupportParkingLot();
		boolean chargingSupported = isSupportCharging();

		boolean hasNoServiceSupported = (!roadSupported && !parkingLotSupported && !chargingSupported);
		// The count starts at 0 on both branches, and only the later ifs raise it.
		int supportedServiceCount = hasNoServiceSupported ? 0 : 0;
		if (!hasNoServiceSupported) {
			if (roadSupported) {
				supportedServiceCount += 1;
			}
			if (parkingLotSupported) {
				supportedServiceCount += 1;
			}
			if (chargingSupported) {
				supportedServiceCount += 1;
			}
		}

		// True for zero or one service. For example, road and charging supported gives a count of
		// 2, which returns false.
		return hasNoServiceSupported || supportedServiceCount <= 1;
	}

	/** 是否最多一种服务可用 */
	public boolean hasAtMostOneServiceEnabled() {
		boolean roadEnabled = isRoadParkingEnabled();
		boolean parkingLotEnabled = isParkingLotEnabled();
		boolean chargingEnabled = isChargingEnabled();

		boolean hasNoServiceEnabled = (!roadEnabled && !parkingLotEnabled && !chargingEnabled);
		int enabledServiceCount = hasNoServiceEnabled ? 0 : 0;
		if (!hasNoServiceEnabled) {
			if (roadEnabled) {
				enabledServiceCount += 1;
			}
			if (parkingLotEnabled) {
				enabledServiceCount += 1;
			}
			if (chargingEnabled) {
				enabledServiceCount += 1;
			}
		}

		// Uses the enabled state, so a service that is supported but not open does not count. Road
		// enabled and the parking lot only supported gives 1, which returns true.
		return hasNoServiceEnabled || enabledServiceCount <= 1;
	}

	/** 首页 -> 预约停车 */
	public boolean isParkingReservedShown() {
		// Reads the Home section of whatever ConfigureLoader last loaded, so before load it sees
		// an empty Configure and returns false.
		HomeConfigure home = ConfigureLoader.get().getHome();
		if (home != null) {
			List<ItemConfigure> items = home.getShortcutList();
			// A missing or empty shortcut list means the entry is not shown.
			if (items != null && !items.isEmpty()) {
				ItemConfigure item = home.getItemConfigure(items, ITEM_HOME_PARK_RESERVED);
				// True only when the entry exists and its show flag is set.
				return item != null && item.isShow();
			}
		}
		return false;
	}

	/** 个人中心 -> 优惠券 */
	public boolean isCouponShown() {
		// Same pattern as isParkingReservedShown, but it searches the Mine list for the coupon
		// entry.
		MineConfigure mine = ConfigureLoader.get().getMine();
		if (mine != null) {
			List<ItemConfigure> items = mine.getList();
			if (items != null && !items.isEmpty()) {
				ItemConfigure item = mine.getItemConfigure(items, ITEM_MINE_COUPON);
				return item != null && item.isShow();
			}
		}
		return false;
	}
}
