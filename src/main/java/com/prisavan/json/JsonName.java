package com.prisavan.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Key name for the annotated field.
 * <p/>
 * Example:
 *
 * <tt>
 * @JsonName("p")
 * public int pageNumber;
 * </tt>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonName {
    /**
     * The key used for this field in the json map; empty by default.
     */
    String value() default "";
}
