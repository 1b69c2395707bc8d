/*
 * Binds controller fields to JavaFX controls that `JFXContextHolder.lookup` finds under a parent
 * node, using the `#` id selector. A field marked `BindModel` is treated as a model object: it is
 * created if null, and each of its declared fields is bound to the control whose id equals that
 * field's name. A field marked `BindProperty` or `BindPropertys` binds to one or more controls
 * directly. `newInstance` fills in null values through the Spring context, the property factory or
 * a bean factory. `getAttributeName` supplies a control's default attribute when none is given.
 */
package cn.caldaza.jfx.manager;

import cn.hutool.core.annotation.AnnotationUtil;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.ReflectUtil;
import cn.hutool.core.util.StrUtil;
import cn.caldaza.jfx.annotations.BindModel;
import cn.caldaza.jfx.annotations.BindProperty;
import cn.caldaza.jfx.annotations.BindPropertys;
import cn.caldaza.jfx.bind.DefaultBindProperty;
import cn.caldaza.jfx.context.BindPropertyUtil;
import cn.caldaza.jfx.context.JFXContextHolder;
import cn.caldaza.jfx.factory.BeanFactory;
import cn.caldaza.jfx.factory.BindPropertyFactory;
import cn.caldaza.jfx.factory.PropertyFactory;
import cn.caldaza.jfx.mananger.BindManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javafx.beans.property.Property;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Control;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;

/**
 * Walks controller fields marked with BindModel, BindProperty or BindPropertys and binds them to
 * controls found by fxml id under the given parent.
 */
@Component("bindManager")
public class JfxBindManager implements BindManager {

    private static final Logger log = LoggerFactory.getLogger(JfxBindManager.class);
    @Resource
    private BindPropertyFactory bindPropertyFactory;

    @Resource(name = "propertyFactoryManager")
    private PropertyFactory propertyFactory;

    @Resource
    private ApplicationContext applicationContext;

    @Override
    public void bind(Parent parent, Object controller) {
        Assert.notNull(controller, "控制器不能为null");
        //获取model字段
        Field[] fields = ReflectUtil.getFields(controller.getClass(), field -> AnnotationUtil.hasAnnotation(field, BindModel.class) || AnnotationUtil.hasAnnotation(field, BindPropertys.class) || AnnotationUtil.hasAnnotation(field, BindProperty.class));
        // A field carrying `BindModel` goes only through the model branch, even if it also has
        // `BindProperty` annotations.
        for (Field field : fields) {
            //指定绑定的jfx视图组件属性字段
            if (AnnotationUtil.hasAnnotation(field, BindModel.class)) {
                BindModel bindModel = AnnotationUtils.getAnnotation(field, BindModel.class);
                // Maps fxml id to attribute name. Entries where either value is blank are dropped,
                // so those model fields fall back to the control's default attribute. For a
                // repeated fxml id, the last entry wins.
                Map<String, String> attributes = new HashMap<>();
                BindProperty[] bindProperties = bindModel.value();
                if (bindProperties != null) {
                    for (BindProperty bindProperty : bindProperties) {
                        String fxmlId = bindProperty.fxmlId();
                        String name = bindProperty.attributeName();
                        if (StrUtil.isAllNotBlank(fxmlId, name)) {
                            //属性绑定处理
                            attributes.put(fxmlId, name);
                        }
                    }
                }
                // Model fields come from the controller field's declared type, not from the
                // runtime class of the assigned value.
                Field[] modelFields = ReflectUtil.getFields(field.getType());
                Object value = ReflectUtil.getFieldValue(controller, field);
                // A null model is created through the factory named in `BindModel` and written
                // back, so the controller and the bindings share one instance.
                if (value == null) {
                    //model实例化
                    value = newInstance(bindModel.beanFactoryType(), field);
                    ReflectUtil.setFieldValue(controller, field, value);
                }
                //字段绑定
                if (modelFields != null) {
                    // Every model field is treated as a control id. For example, a model with
                    // fields `name` and `age` needs controls `#name` and `#age` under `parent`. A
                    // missing id, or a node that is not a `Control`, fails the asserts and stops
                    // the whole `bind` call.
                    for (Field modelField : modelFields) {
                        String fxmlId = modelField.getName();
                        String attributeName = attributes.get(fxmlId);
                        Node node = JFXContextHolder.lookup(parent, "#" + fxmlId);
                        Assert.notNull(node, "绑定的节点不存在:{}", fxmlId);
                        Assert.isTrue(node instanceof Control, "绑定的节点不是一个控件:{}", fxmlId);
                        Control control = (Control) node;
                        Object fieldValue = ReflectUtil.getFieldValue(value, modelField);
                        // A null field value is created with no specific factory and stored in the
                        // model. It can still be null if instantiation failed and was only logged.
                        if (fieldValue == null) {
                            //字段实例化
                            fieldValue = newInstance(null, modelField);
                            ReflectUtil.setFieldValue(value, modelField, fieldValue);
                        }
                        // The attribute comes from the `BindModel` entry for this id when present,
                        // otherwise from the default registered for the control's class.
                        if (StrUtil.isBlank(attributeName)) {
                            //使用默认属性名
                            attributeName = getAttributeName(control.getClass(), attributeName);
                        }
                        // Binds by model object and field name rather than by `fieldValue`, so
                        // `BindPropertyUtil` reads the field itself.
                        BindPropertyUtil.bind(control, attributeName, value, modelField.getName());
                    }
                }
            } else if (AnnotationUtil.hasAnnotation(field, BindPropertys.class) || AnnotationUtil.hasAnnotation(field, BindProperty.class)) {
                //指定多个节点的多个属性
                final Set<BindProperty> bindProperties = AnnotationUtils.getRepeatableAnnotations(field, BindProperty.class);
                // Collects a single `BindProperty` and those wrapped in `BindPropertys` alike.
                // Each is bound separately, so one field can drive several controls.
                for (BindProperty bindProperty : bindProperties) {
                    bindProperty(parent, controller, field, bindProperty);
                }
            }
        }
    }

    /**
     * 实例化
     */
    private Object newInstance(Class<? extends BeanFactory> beanFactoryType, Field field) {
        // Produces a value for the field's declared type. Spring supplies the named factory,
        // `JavaFX` `Property` types go to the property factory, and all other types go to a bean
        // factory.
        BeanFactory beanFactory = null;
        Object fieldValue = null;
        //指定工厂
        if (beanFactoryType != null && !beanFactoryType.getName().equals(BeanFactory.class.getName())) {
            beanFactory = applicationContext.getBean(beanFactoryType);
            Assert.notNull(beanFactory, "未在IOC容器中找到[{}]", beanFactoryType);
        }
        //javafx属性直接实例化
        if (Property.class.isAssignableFrom(field.getType())) {
            try {
                return propertyFactory.getInstance(field.getType());
            } catch (Exception e) {
                log.error("属性实例化失败:" + field, e);
            }
        }
        // Without a named factory, an anonymous `BeanFactory` that overrides nothing is used.
        if (beanFactory == null) {
            beanFactory = new BeanFactory() {
            };
        }
        // A failure here is logged and null is returned, and callers write that null back into the
        // field.
        try {
            fieldValue = beanFactory.getBean(field.getType());
        } catch (Exception e) {
            log.error("属性实例化失败:" + field, e);
        }
        return fieldValue;
    }

    private void bindProperty(Parent parent, Object controller, Field field, BindProperty bindProperty) {
        // A blank `fxmlId` falls back to the field name, so a field `username` without an id binds
        // control `#username`.
        final String id = StrUtil.blankToDefault(bindProperty.fxmlId(), field.getName());
        Node node = JFXContextHolder.lookup(parent, "#" + id);
        Assert.notNull(node, "绑定的节点不存在:{}", id);
        Assert.isTrue(node instanceof Control, "绑定的节点不是一个控件:{}", id);
        Control control = (Control) node;
        // An explicit attribute name wins; a blank one takes the control class's default.
        String attributeName = getAttributeName(control.getClass(), bindProperty.attributeName());
        Object value = ReflectUtil.getFieldValue(controller, field);
        //jfx属性
        if (Property.class.isAssignableFrom(field.getType())) {
            // A null property field is created and then written back, so the control is bound to
            // the exact instance the controller holds.
            if (value == null) {
                value = propertyFactory.getInstance(field.getType());
            }
            ReflectUtil.setFieldValue(controller, field, value);
            BindPropertyUtil.bind(control, attributeName, (Property) value);
        } else {//非属性绑定字段
            // Non-property fields are bound through the controller object and the field name.
            BindPropertyUtil.bind(control, attributeName, controller, field.getName());
        }
    }

    /**
     * Only a blank name triggers the lookup of the control class's `DefaultBindProperty`.
     */
    private String getAttributeName(Class<? extends Control> controlClass, String attributeName) {
        if (StrUtil.isBlank(attributeName)) {
            final DefaultBindProperty defaultBindProperty = bindPropertyFactory.getDefaultBindProperty(controlClass);
            attributeName = defaultBindProperty.getAttribute();
        }
        return attributeName;
    }
}
