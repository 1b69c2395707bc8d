package cn.caldaza.jfx.context;

import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.ReflectUtil;

import java.lang.reflect.Field;

import javafx.beans.property.Property;
import javafx.scene.control.Control;

/**
 * 简化各种JFX控件属性与应用层数属性绑定工具类;
 */
public class BindPropertyUtil {

    /**
     * Calls the control's {@code <attributeName>Property()} accessor, which also creates a property
     * that the control makes only on first use.
     */
    private static Object getControlAttributeValue(Control node, String attributeName) {
        Assert.notBlank(attributeName, "控件默认属性不能为空,请检查[{}]控件是否拥有默认值处理器!", node.getClass().getName());
        return ReflectUtil.invoke(node, attributeName + "Property");
    }

    /**
     * 简化控件属性绑定
     *
     * @param control   控件
     * @param attribute 绑定属性名称
     * @param property  需要绑定的属性属性
     */
    public static void bind(Control control, String attribute, Property property) {
        // The accessor must return a Property, or the cast fails.
        Property controlProperty = (Property) getControlAttributeValue(control, attribute);
        controlProperty.bindBidirectional(property);
    }

    /**
     * 将{@code target}的{@code fieldName}属性的值与控件属性{@code attribute}属性到绑定
     *
     * @param control   控件
     * @param attribute 控件的绑定属性名称
     * @param target    与控件绑定的实体
     * @param fieldName 控件绑定属性
     */
    public static void bind(Control control, String attribute, Object target, String fieldName) {
        Property controlProperty = (Property) getControlAttributeValue(control, attribute);
        Field field = ReflectUtil.getField(target.getClass(), fieldName);
        // A Property field is bound both ways; if the field is null, nothing is bound.
        if (Property.class.isAssignableFrom(field.getType())) {
            //如果绑定的字段是Property类型,相当于直接控件Property绑定
            Object fieldValue = ReflectUtil.getFieldValue(target, field);
            if (fieldValue != null) {
                bind(control, attribute, (Property) fieldValue);
            }
        } else {
            // A plain field gets one-way sync only, from control to target, and it receives no
            // initial value until the control first changes.
            controlProperty.addListener((observable, oldValue, newValue) -> {
                ReflectUtil.setFieldValue(target, field, newValue);
            });
        }
    }
}
