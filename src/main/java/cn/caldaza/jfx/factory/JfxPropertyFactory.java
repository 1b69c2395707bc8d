/*
 * Creates JavaFX Property instances for a requested property class. At startup it collects every
 * other PropertyFactory bean and keys it by the first generic type argument Hutool resolves from
 * the bean's class. getInstance hands an exact key match to that custom factory. Any other type
 * falls back to a built-in chain that picks a Simple*Property by assignability. This object is
 * itself a PropertyFactory, so callers can use it as the single entry point.
 */
package cn.caldaza.jfx.factory;

import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.ClassUtil;

import java.util.HashMap;
import java.util.Map;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.FloatProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ListProperty;
import javafx.beans.property.LongProperty;
import javafx.beans.property.MapProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.Property;
import javafx.beans.property.SetProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleFloatProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleListProperty;
import javafx.beans.property.SimpleLongProperty;
import javafx.beans.property.SimpleMapProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleSetProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

import javax.annotation.Resource;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

/**
 * <strong>属性创建器管理器</strong> <br>
 * <p>
 * 负责管理JavaFx属性的创建<br>
 * 自行创建的属性工厂类需要实现 {@link PropertyFactory}接口
 * </p>
 */
@Component("propertyFactoryManager")
public class JfxPropertyFactory implements PropertyFactory, InitializingBean {

    @Resource
    private ApplicationContext applicationContext;

    /** 属性创建器映射 */
    private Map<Class<?>, PropertyFactory> propertyFactories = new HashMap<>();

    /**
     * 初始化，获取容器中的属性创建器注册到Map中方便调用
     */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void afterPropertiesSet() throws Exception {
        Map<String, PropertyFactory> propertyFactoryMap = applicationContext.getBeansOfType(PropertyFactory.class);
        for (PropertyFactory propertyFactory : propertyFactoryMap.values()) {
            // This bean is also returned by getBeansOfType, so it is skipped and never registered
            // as a delegate of itself.
            if (propertyFactory == this) {
                continue;
            }
            // Factories that resolve to the same type argument overwrite each other, and the last
            // one iterated wins.
            Class<?> propertyFactoryType = ClassUtil.getTypeArgument(propertyFactory.getClass());
            propertyFactories.put(propertyFactoryType, propertyFactory);
        }
    }

    /**
     * 获取默认的属性
     * @param type 创建类型
     */
    @SuppressWarnings("unchecked")
    private <P extends Property> P getDefaultInstance(Class<?> type) {

        // Tests run in this order and the first assignable match wins. Either an interface or a
        // concrete class works, e.g. StringProperty.class or SimpleStringProperty.class both yield
        // a new SimpleStringProperty. Plain Property.class matches no branch, so the method
        // returns null.
        if (IntegerProperty.class.isAssignableFrom(type)) {
            return (P) new SimpleIntegerProperty();
        } else if (FloatProperty.class.isAssignableFrom(type)) {
            return (P) new SimpleFloatProperty();
        } else if (DoubleProperty.class.isAssignableFrom(type)) {
            return (P) new SimpleDoubleProperty();
        } else if (StringProperty.class.isAssignableFrom(type)) {
            return (P) new SimpleStringProperty();
        } else if (BooleanProperty.class.isAssignableFrom(type)) {
            return (P) new SimpleBooleanProperty();
        } else if (LongProperty.class.isAssignableFrom(type)) {
            return (P) new SimpleLongProperty();
        } else if (ListProperty.class.isAssignableFrom(type)) {
            return (P) new SimpleListProperty();
        } else if (MapProperty.class.isAssignableFrom(type)) {
            return (P) new SimpleMapProperty();
        } else if (SetProperty.class.isAssignableFrom(type)) {
            return (P) new SimpleSetProperty();
        } else if (ObjectProperty.class.isAssignableFrom(type)) {
            return (P) new SimpleObjectProperty();
        }

        return null;
    }

    /**
     * 获取指定类型的属性
     * @param type 创建类型
     */
    @Override
    public <P extends Property> P getInstance(Class<?> type) {
        // Delegation needs an exact class match. A subclass of a registered key goes to the
        // defaults instead.
        if (propertyFactories.containsKey(type)) {
            PropertyFactory propertyFactory = propertyFactories.get(type);
            // Only reached if a null factory was stored under this key, since containsKey is
            // already true here.
            Assert.notNull(propertyFactory, "属性工厂[{}]为空", type);
            return propertyFactory.getInstance(type);
        }
        return getDefaultInstance(type);
    }


}
