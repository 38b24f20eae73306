package com.lanlatro.epark.http.mode;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * 版本检查结果。state 为 1 表示有新版本可下载, 否则 msg 说明原因(如已是最新版本)。
 */
public class ResAppUpdate extends ResBase {
    public String versionname;  //新版本名称
    public String downloadurl;  //安装包下载地址
    public String description;  //更新说明
    public String isforce;      //是否强制更新: 1-是

    public boolean isForceUpdate() {
        return "1".equals(isforce);
    }
}
