package com.lanlatro.epark.http.entity;

import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.synedex.ecarnetwork.bean.ResBase;

/**
 * 推广信息提交（submitPromo）的结果：msg 为提示；actresult 为活动结果，需要时以弹窗展示。
 */
public class RegiestEntity extends ResBase {
    /** 活动结果，可为空 */
    public ResPromotionEntity actresult;
}
