/*
 * Data holder for one district and its sites, each a ReCardSectionInfo; it is Serializable, like
 * its items.
 */
package com.lanlatro.epark.trinity.mine.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 行政区及其下可办理月卡的站点。
 */
public class ReCardSectionList implements Serializable {
    public String canname;                      //行政区名称
    public List<ReCardSectionInfo> sectionlist; //站点
}
