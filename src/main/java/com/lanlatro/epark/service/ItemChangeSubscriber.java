/*
 * Bridges RxBus events to an Android Handler. subscribeItemChanges keeps only events whose tag
 * equals the given one, moves delivery to the main thread, and turns each payload into a Message
 * whose arg1 says whether it carries a count or a list. The Subscription is kept so unsubscribe
 * can stop delivery. The field holds only the latest one, so call unsubscribe before subscribing
 * again.
 */
package com.lanlatro.epark.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBusEvent;

public class ItemChangeSubscriber {

    public static final String ITEM_CHANGE_TAG = "com.lanlatro.epark.pub.times.acition.one.all.items.changeyichang";
    private Subscription subscription;
    private Handler handler;
    public static final int MSG_LIST = 1;
    public static final int MSG_COUNT = 2;
    public static final int MSG_UNUSED = 3;

    /**
     * Leaves handler null. handleEvent sends every message to handler, so subscribe only on
     * instances built with a Handler.
     */
    public ItemChangeSubscriber() {
    }

    public ItemChangeSubscriber(Handler handler) {
        this.handler = handler;
    }

    public void subscribeItemChanges(Context context, final String tag) {
        subscription = RxBus.getDefault().getObservable()
                .subscribeOn(Schedulers.io())
                .filter(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return isItemChangeEvent((RxBusEvent) o);
                    }

                    public Boolean isItemChangeEvent(RxBusEvent rxBusEvent) {
                        return tag.equals(rxBusEvent.getTag());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleEvent((RxBusEvent) o);
                    }

                    public void handleEvent(RxBusEvent rxBusEvent) {
                        Object obj = rxBusEvent.getObj();
                        Message msg = Message.obtain();
                        // An Integer payload becomes MSG_COUNT with the number in obj. Every other
                        // payload is cast to List, so anything posted on this tag must be either
                        // an Integer or a List.
                        if (obj instanceof Integer) {
                            msg.obj = (Integer) rxBusEvent.getObj();
                            msg.arg1 = MSG_COUNT;
                        } else {
                            List<Object> list = (List<Object>) rxBusEvent.getObj();
                            msg.arg1 = MSG_LIST;
                            msg.obj = list;
                        }
                        handler.sendMessage(msg);
                    }
                });
    }

    public void unsubscribe() {
        // The isUnsubscribed check means this can be called more than once, or before any
        // subscribe, with no effect.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
