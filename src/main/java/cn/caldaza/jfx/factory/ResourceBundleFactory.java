/*
 * Returns a ResourceBundle of localized text for a given name.
 */
package cn.caldaza.jfx.factory;

import java.util.ResourceBundle;

/**
 * 描述:
 * 国际化多语言资源包工厂
 */
public interface ResourceBundleFactory {
    ResourceBundle getResourceBundle(String name);
}
