/*
 * Runtime field annotation naming an FXML control id and an attribute of that control; when used
 * more than once on a field, the copies are gathered into BindPropertys.
 */
package cn.caldaza.jfx.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;

/**
 * 描述:
 * 指定字段绑定的FXML控件及其属性
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.FIELD})
@Repeatable(value = BindPropertys.class)
public @interface BindProperty {
    /**
     * @return FXML中控件的id
     */
    String fxmlId() default "";

    /**
     * @return 控件的属性名
     */
    @AliasFor("value") String attributeName() default "";

    // Spring's AliasFor pairs this with attributeName, so either one may be set when read through
    // Spring's merged-annotation support.
    @AliasFor("attributeName") String value() default "";
}
