/*
 * Loads the configured resource bundles once at startup and serves them by alias. Each configured
 * entry maps an alias to a bundle base name. The bundle is loaded eagerly through
 * ResourceBundle.getBundle with the default locale and is then cached under its alias.
 */
package cn.caldaza.jfx.factory;

import cn.caldaza.jfx.config.properties.JfxProperties;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 资源包工厂
 */
@Component("resourceBundleFactory")
public class DefaultResourceBundleFactory implements ResourceBundleFactory {
    private static final Logger log = LoggerFactory.getLogger(DefaultResourceBundleFactory.class);

    private Map<String, ResourceBundle> resourceBundleMap = new HashMap<>();

    @Resource
    private JfxProperties jfxProperties;

    @PostConstruct
    public void init() {
        Map<String, String> resourceBundleNames = jfxProperties.getResourceBundleNames();
        if (resourceBundleNames != null) {
            for (Map.Entry<String, String> entry : resourceBundleNames.entrySet()) {
                // A base name that cannot be found makes getBundle throw MissingResourceException,
                // which fails init and so this bean's creation.
                ResourceBundle resourceBundle = ResourceBundle.getBundle(entry.getValue());
                log.debug("注册资源包[{}]: {}", entry.getKey(), resourceBundle);
                resourceBundleMap.put(entry.getKey(), resourceBundle);
            }
        }
    }

    @Override
    public ResourceBundle getResourceBundle(String resourceBundleName) {
        // An alias that was not configured returns null rather than throwing.
        return resourceBundleMap.get(resourceBundleName);
    }



}
