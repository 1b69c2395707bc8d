/*
 * Finds which property of a JavaFX control is bound by default. At startup every
 * DefaultBindProperty bean in the Spring context is indexed by the control class given as its
 * generic type argument. A lookup first tries the exact class and then climbs the superclass
 * chain, so a control with no entry of its own reuses its nearest registered ancestor. The map is
 * filled only in afterPropertiesSet, so lookups before initialisation find nothing.
 */
package cn.caldaza.jfx.factory;

import cn.hutool.core.lang.Assert;
import cn.caldaza.jfx.bind.DefaultBindProperty;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import javafx.scene.control.Control;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component("bindPropertyFactory")
public class DefaultBindPropertyFactory implements BindPropertyFactory, InitializingBean {
    private static final Logger log = LoggerFactory.getLogger(DefaultBindPropertyFactory.class);

    @Resource
    private ApplicationContext applicationContext;

    /**
     * Keyed by the exact control class taken from each handler's type argument; lookups never
     * write to it, so inherited matches are recomputed on every call.
     */
    private Map<Class<Control>, DefaultBindProperty> bindPropertyMap = new HashMap<>();

    @Override
    public DefaultBindProperty getDefaultBindProperty(Class<? extends Control> controlClass) {

        if (bindPropertyMap.containsKey(controlClass)) {
            return bindPropertyMap.get(controlClass);
        }

        // Example: TextField has no entry, its superclass TextInputControl does, so the "text"
        // handler is returned. Button walks ButtonBase and then Labeled. The climb stops once the
        // superclass is no longer a Control, for instance at Region above Control, and the method
        // then returns null.
        Class<?> superclass = controlClass.getSuperclass();
        if (Control.class.isAssignableFrom(superclass)) {
            DefaultBindProperty bindProperty = getDefaultBindProperty((Class) superclass);
            if (bindProperty != null) {
                return bindProperty;
            }
        }

        Class<?>[] interfaces = controlClass.getInterfaces();
        if (interfaces != null) {
            for (Class<?> anInterface : interfaces) {
                if (Control.class.isAssignableFrom(anInterface)) {
                    DefaultBindProperty bindProperty = getDefaultBindProperty((Class) anInterface);
                    if (bindProperty != null) {
                        return bindProperty;
                    }
                }
            }
        }

        return null;
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void afterPropertiesSet() throws Exception {
        // Each bean class must implement DefaultBindProperty directly with a concrete type
        // argument, as the control bind beans do.
        Map<String, DefaultBindProperty> defaultBindPropertyMap = applicationContext.getBeansOfType(DefaultBindProperty.class);
        if (defaultBindPropertyMap != null) {
            defaultBindPropertyMap.values().forEach(bindProperty -> {
                Class<Control> controlClass = null;
                // Only interfaces declared directly on the bean's own class are inspected. If more
                // than one parameterized DefaultBindProperty interface matches, the last one wins.
                for (Type genericInterface : bindProperty.getClass().getGenericInterfaces()) {
                    if (genericInterface instanceof ParameterizedType) {
                        ParameterizedType pt = (ParameterizedType) genericInterface;
                        if (DefaultBindProperty.class.isAssignableFrom((Class<?>) pt.getRawType())) {
                            controlClass = (Class<Control>) pt.getActualTypeArguments()[0];
                        }
                    }
                }
                // A handler whose control type cannot be resolved throws here, which aborts this
                // bean's initialisation.
                Assert.notNull(controlClass, "控件类型不能为null");
                log.debug("注册控件默认值绑定处理器[{}]:{}", controlClass.getName(), bindProperty);
                // Two handlers for the same control class overwrite each other, and the one
                // applied last from getBeansOfType wins.
                bindPropertyMap.put(controlClass, bindProperty);
            });
        }
    }
}
