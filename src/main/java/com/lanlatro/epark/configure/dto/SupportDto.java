/*
 * Holds feature switches as plain boolean properties with field defaults. A newly built instance
 * already enables road parking, parking lots, charging and activities, and leaves the first-stop
 * discount, record deletion and parking-lot invoices off. Nothing in the class links one flag to
 * another, so each getter returns exactly what its setter last stored, or the default.
 */
package com.lanlatro.epark.configure.dto;

public class SupportDto {

    private boolean supportRoadParking = true;                          //支持路侧停车
    private boolean supportParkingLot = true;                           //支持停车场停车
    private boolean supportCharging = true;                             //支持充电桩

    /**
     * The open flags are fields separate from the support flags above and share their true
     * defaults. Setting one member of a pair leaves the other unchanged, so code that needs both
     * must read both.
     */
    private boolean openRoadParking = true;                             //开通路侧停车
    private boolean openParkingLot = true;                              //开通停车场停车
    private boolean openCharging = true;                                //开通充电桩

    /**
     * These three start false, unlike the other flags, so they stay off unless a setter turns them
     * on.
     */
    private boolean firstStopDiscount = false;                          //是否有首次体验优惠
    private boolean deleteStopRecord = false;                           //已完成的停车支持删除
    private boolean supportParkingLotInvoice = false;                   //支持停车场开发票
    /**
     * Defaults to true, so activities count as supported when nothing overrides it.
     */
    private boolean supportActivities = true;                           //支持活动


    public boolean isSupportCharging() {
        return supportCharging;
    }

    public void setSupportCharging(boolean supportCharging) {
        this.supportCharging = supportCharging;
    }

    public boolean isSupportParkingLot() {
        return supportParkingLot;
    }

    public void setSupportParkingLot(boolean supportParkingLot) {
        this.supportParkingLot = supportParkingLot;
    }

    public boolean isSupportRoadParking() {
        return supportRoadParking;
    }

    public void setSupportRoadParking(boolean supportRoadParking) {
        this.supportRoadParking = supportRoadParking;
    }

    public boolean isOpenRoadParking() {
        return openRoadParking;
    }

    public void setOpenRoadParking(boolean openRoadParking) {
        this.openRoadParking = openRoadParking;
    }

    public boolean isOpenParkingLot() {
        return openParkingLot;
    }

    public void setOpenParkingLot(boolean openParkingLot) {
        this.openParkingLot = openParkingLot;
    }

    public boolean isOpenCharging() {
        return openCharging;
    }

    public void setOpenCharging(boolean openCharging) {
        this.openCharging = openCharging;
    }

    public boolean isFirstStopDiscount() {
        return firstStopDiscount;
    }

    public void setFirstStopDiscount(boolean firstStopDiscount) {
        this.firstStopDiscount = firstStopDiscount;
    }

    public boolean isDeleteStopRecord() {
        return deleteStopRecord;
    }

    public void setDeleteStopRecord(boolean deleteStopRecord) {
        this.deleteStopRecord = deleteStopRecord;
    }

    public boolean isSupportParkingLotInvoice() {
        return supportParkingLotInvoice;
    }

    public void setSupportParkingLotInvoice(boolean supportParkingLotInvoice) {
        this.supportParkingLotInvoice = supportParkingLotInvoice;
    }

    public boolean isSupportActivities() {
        return supportActivities;
    }

    public void setSupportActivities(boolean supportActivities) {
        this.supportActivities = supportActivities;
    }
}
