// Stand-in for the ecaray rxbus library: marks a method that receives events posted under a tag.
package rxbus.ecaray.com.rxbuslib.rxbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a one-argument method of an object given to {@link RxBus#register}: the method receives, on the
 * main thread, each object posted with this tag that is an instance of {@link #clazz()}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RxBusReact {

    /** Type of the posted objects the method takes (Boolean.class for a boolean parameter). */
    Class<?> clazz();

    /** Tag the objects are posted under. */
    String tag();
}
