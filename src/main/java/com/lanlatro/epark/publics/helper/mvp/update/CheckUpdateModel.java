/*
 * Builds the checkForUpdate request with a fixed appcode, version code and app name, passes the
 * map through StringUtils.buildRequestParams, and returns the apiService observable.
 */
package com.lanlatro.epark.publics.helper.mvp.update;

import com.lanlatro.epark.http.mode.ResAppUpdate;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.helper.http.StringUtils;

import java.util.TreeMap;

import rx.Observable;

public class CheckUpdateModel extends BaseModel {
    public Observable<ResAppUpdate> checkForUpdate() {
        // Gives the string "3".
        String appcode = String.valueOf(3);
        TreeMap<String, String> params = StringUtils.createParams();
        params.put("method", "checkForUpdate");
        params.put("appcode", appcode);
        params.put("versionCode", "1.1.1");
        params.put("appname", "roadapp");
        params = StringUtils.buildRequestParams(params);
        return apiService.checkForUpdate(params);
    }
}
