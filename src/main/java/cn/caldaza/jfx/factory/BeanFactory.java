/*
 * Overridable hook for making model beans; the default delegates to hutool's
 * ReflectUtil.newInstance.
 */
package cn.caldaza.jfx.factory;

import cn.hutool.core.util.ReflectUtil;

/**
 * 描述:
 * 模型实例工厂,默认通过无参构造方法创建实例
 */
public interface BeanFactory {
    default <T> T getBean(Class<T> type) {
        return ReflectUtil.newInstance(type);
    }
}
