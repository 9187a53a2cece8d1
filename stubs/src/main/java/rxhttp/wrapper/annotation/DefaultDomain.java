/*
 * Stand-in for RxHttp 1.x (rxhttp.wrapper), which no registry serves: marks the static String field
 * that holds the host for requests whose path names no domain of its own.
 */
package rxhttp.wrapper.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DefaultDomain {
}
