// Stand-in for the ecarutils library's RxBusUtil: keeps the app's bus and context for the utilities.
package urils.lanlatro.com.ecarutils.Utils;

import android.content.Context;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

public final class RxBusUtil {

    private static RxBus rxBus;
    private static Context appContext;

    private RxBusUtil() {
    }

    /** Called once by the application with the bus the utilities post on. */
    public static void init(RxBus bus, Context context) {
        rxBus = bus;
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static RxBus getRxBus() {
        return rxBus != null ? rxBus : RxBus.getDefault();
    }

    public static Context getContext() {
        return appContext;
    }
}
