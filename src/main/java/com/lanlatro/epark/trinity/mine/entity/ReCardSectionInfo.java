/*
 * Data holder for one site where a month card can be applied for, with its card type; it is
 * Serializable, so it can travel in an Intent or Bundle.
 */
package com.lanlatro.epark.trinity.mine.entity;

import java.io.Serializable;

/**
 * 可办理月卡的站点。
 */
public class ReCardSectionInfo implements Serializable {
    public String sectionid;    //站点id
    public String sectionname;  //站点名称
    public String cardtypeid;   //月卡类型id
}
