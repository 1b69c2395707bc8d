/*
 * Container for repeated BindProperty annotations on one field; Java fills it in when BindProperty
 * appears more than once.
 */
package cn.caldaza.jfx.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.FIELD})
public @interface BindPropertys {
    BindProperty[] value() default {};
}
