/*
 * Gives the attribute name that a control type binds by default.
 */
package cn.caldaza.jfx.bind;

import javafx.scene.control.Control;

/**
 * 描述:
 * 控件默认绑定的属性名
 */
public interface DefaultBindProperty<C extends Control> {
    String getAttribute();
}
