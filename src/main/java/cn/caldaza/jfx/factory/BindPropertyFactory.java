/*
 * Looks up the default bound attribute descriptor for a control class.
 */
package cn.caldaza.jfx.factory;

import cn.caldaza.jfx.bind.DefaultBindProperty;

import javafx.scene.control.Control;

public interface BindPropertyFactory {
    DefaultBindProperty getDefaultBindProperty(Class<? extends Control> controlType);
}
