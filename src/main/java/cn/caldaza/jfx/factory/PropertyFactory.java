/*
 * Supplies a JavaFX Property instance for a given value type.
 */
package cn.caldaza.jfx.factory;

import javafx.beans.property.Property;

public interface PropertyFactory {
    <P extends Property> P getInstance(Class<?> type);
}
