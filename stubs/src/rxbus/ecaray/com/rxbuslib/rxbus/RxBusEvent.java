// Stand-in for the ecaray rxbus library: one posted object with its tag, as getObservable() emits it.
package rxbus.ecaray.com.rxbuslib.rxbus;

public class RxBusEvent {

    private final Object obj;
    private final String tag;

    public RxBusEvent(Object obj, String tag) {
        this.obj = obj;
        this.tag = tag;
    }

    public Object getObj() {
        return obj;
    }

    public String getTag() {
        return tag;
    }
}
