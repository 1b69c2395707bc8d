/*
 * Runtime annotation for model fields that lists the control properties to bind and a bean factory
 * type, which defaults to the BeanFactory interface itself.
 */
package cn.caldaza.jfx.annotations;

import cn.caldaza.jfx.factory.BeanFactory;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 描述:
 * 标记需要与FXML控件绑定的模型字段
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = ElementType.FIELD)
public @interface BindModel {
    /**
     * Defaults to empty, so a field may carry no property entries.
     */
    BindProperty[] value() default {};

    Class<? extends BeanFactory> beanFactoryType() default BeanFactory.class;
}
