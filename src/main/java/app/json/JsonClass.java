/*
 * Declares a documented annotation, kept at runtime, with one required boolean element,
 * generateAdapter, and no target restriction.
 */
package app.json;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonClass {
    boolean generateAdapter();
}
