/*
 * Listens on RxBus for parking-time updates under one tag and forwards each to a Handler on the
 * main thread as a Message. dispatchParkTime turns a signed parktime into a non-negative time plus
 * a sign code in arg1. It also decrements the countdown on the same ResTimeInfo object it
 * forwards. unsubscribe drops the handler first, so an event already queued for the main thread is
 * discarded instead of sent.
 */
package com.lanlatro.epark.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lanlatro.epark.http.mode.ResTimeInfo;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBusEvent;

public class ParkTimeSubscriber {

    public static final String ROAD_YICHANG_TAG = "com.lanlatro.epark.pub.times.acition.one.all.roadyichang";
    public static final String PARKLOT_YICHANG_TAG = "com.lanlatro.epark.pub.times.acition.one.all.parklotyichang";
    public static final int MSG_PARK_POSITIVE = 3;
    public static final int MSG_PARK_NEGATIVE = 4;
    protected Subscription subscription;
    private Handler handler;

    public ParkTimeSubscriber() {
    }

    public ParkTimeSubscriber(Handler handler) {
        this.handler = handler;
    }

    public void subscribeParkTime(Context context, final String tag) {
        Observable rxBusObservable = RxBus.getDefault()
                .getObservable();
        // onBackpressureLatest keeps only the newest pending event when the consumer falls behind,
        // so intermediate time values can be skipped.
        subscription = rxBusObservable
                .onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .filter(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return isParkTimeEvent((RxBusEvent) o);
                    }

                    public Boolean isParkTimeEvent(RxBusEvent rxBusEvent) {
                        // The class check is exact, so an object whose class is a subclass of
                        // ResTimeInfo does not pass. getObj() must be non-null because getClass is
                        // called on it.
                        return ResTimeInfo.class.equals(rxBusEvent.getObj().getClass())
                                && tag.equals(rxBusEvent.getTag());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleEvent((RxBusEvent) o);
                    }

                    public void handleEvent(RxBusEvent rxBusEvent) {
                        ResTimeInfo time = (ResTimeInfo) rxBusEvent.getObj();
                        dispatchParkTime(time);
                    }
                });
    }

    private void dispatchParkTime(ResTimeInfo time) {
        Message msg = Message.obtain();
        long temp = time.parktime;
        // Zero counts as positive. Example: parktime -90 gives time 90 with arg1
        // MSG_PARK_NEGATIVE, and 90 gives time 90 with MSG_PARK_POSITIVE.
        if (time.parktime >= 0) {
            msg.arg1 = MSG_PARK_POSITIVE;
        } else {
            temp = time.parktime * (-1);
            msg.arg1 = MSG_PARK_NEGATIVE;
        }
        time.time = temp;
        msg.obj = time;
        // The decrement changes the posted object itself, so every holder of it sees the lower
        // countdown. A null or zero countdown is left alone.
        if (time.countdown != null && time.countdown > 0) {
            time.countdown--;
        }
        if(handler!=null){
            handler.sendMessage(msg);
        }
    }

    public void unsubscribe() {
        if (handler != null) {
            handler = null;
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
