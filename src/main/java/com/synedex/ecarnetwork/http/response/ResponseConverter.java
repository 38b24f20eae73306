/*
 * Retrofit converter that turns a response body into the declared type, checking and recording it
 * on the way. The body is read as text and parsed with Gson as a ResBase. If sign checking is on,
 * the signature must verify. The v, t, u and ts fields are then saved to PrefStore and
 * GlobalParams. A state-0 response whose message matches marker text is rejected with
 * InvalidException code 2000, and anything else is returned cast to T.
 */
package com.synedex.ecarnetwork.http.response;

import android.text.TextUtils;
import android.util.Log;

import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.http.config.HttpConfig;
import com.synedex.ecarnetwork.http.exception.InvalidException;
import com.synedex.ecarnetwork.http.util.ErrorLogger;
import com.synedex.ecarnetwork.http.util.HttpFlags;
import com.synedex.ecarnetwork.http.util.SignVerifier;
import com.synedex.ecarnetwork.params.GlobalParams;
import com.synedex.ecarnetwork.prefs.PrefStore;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * The Type must deserialize to ResBase or a subclass, or the assignment in parseBody fails with
 * ClassCastException.
 */
public class ResponseConverter<T> implements Converter<ResponseBody, T> {
    private final Type type;
    private final Gson gson;
    public static final String EMPTY = "";
    /**
     * Package-private, so instances are made by a factory in this package.
     */
    ResponseConverter(Gson gson, Type type) {
        this.gson=gson;
        this.type=type;
    }


    @Override
    public T convert(ResponseBody value) throws IOException {
        return parseBody(value);
    }
    public T parseBody(ResponseBody body) throws IOException {
        String s = null;
        try {
            // If reading fails, the error is logged and rethrown. The finally block below is not
            // reached in that case.
            s = body.string();
        } catch (IOException e) {
            e.printStackTrace();
            ErrorLogger.log(EMPTY);
            throw e;
        }
        Log.i("thread", Thread.currentThread().getName());
        T result;
        try {
            // Gson syntax errors are unchecked and propagate, but the finally block still closes
            // the body.
            ResBase resBase = gson.fromJson(s, type);
            if(resBase!=null){
                // When verification fails and sign checking is off, parsing continues silently.
                if(!SignVerifier.verify(resBase.sign,s)){
                    if(HttpFlags.signCheckEnabled) throw new InvalidException("2001", resBase.msg,resBase);
                }
            }
            // Runs after the signature check, so with checking on an unverified response is never
            // saved. It also runs before the state check, so values from responses rejected with
            // 2000 are still saved.
            saveResponseInfo(resBase);
            if (resBase != null && resBase.state != 1) {
                if(resBase!=null&&resBase.state==0){
                    // b needs a non-empty msg plus a match against marker text.
                    boolean b=!TextUtils.isEmpty(resBase.msg)&&
                            ((!TextUtils.isEmpty(resBase.msg)&&resBase.msg.contains(""))
                                    ||(!TextUtils.isEmpty(resBase.msg)&&resBase.msg.contains("")));
                    if (b){
                        ErrorLogger.log("系统级错误 message出现");
                        throw new InvalidException("2000", resBase.msg,resBase);
                    }
                }
            }
            // The cast is unchecked; the real type check happened when the Gson result was
            // assigned to ResBase.
            result = (T) resBase;
        } finally {
            body.close();
        }
        return result;
    }



    /**
     * Each field is copied only when non-empty, so an empty value keeps the earlier one. All
     * failures are caught, so saving can never fail the response. It reads HttpConfig's context,
     * which must already have been set by the HTTP builder.
     */
    private void saveResponseInfo(ResBase base) {
        try {
        if (base != null) {
                PrefStore prefs = PrefStore.getInstance(HttpConfig.getInstance().context);
                if (!TextUtils.isEmpty(base.v)) {
                    prefs.saveV(base.v);
                    ErrorLogger.log("" + base.v);
                    GlobalParams.v = base.v;
                }
                if (!TextUtils.isEmpty(base.t)) {
                    prefs.saveT(base.t);
                    ErrorLogger.log("" + base.t);
                    GlobalParams.t = base.t;
                }
                if (!TextUtils.isEmpty(base.u)) {
                    prefs.saveU(base.u);
                    ErrorLogger.log("" + base.u);
                    GlobalParams.u = base.u;
                }
                if (!TextUtils.isEmpty(String.valueOf(base.ts))){
                    prefs.saveTs(String.valueOf(base.ts));
                    GlobalParams.ts = base.ts;
                }


        }
            }catch (Exception e){
                e.printStackTrace();
            }
    }

}
