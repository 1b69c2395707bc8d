/*
 * Spring bean that tells the bind-property factory any Labeled control binds through "text", so
 * Labeled subclasses inherit it through the superclass walk.
 */
package cn.caldaza.jfx.control.bind;

import cn.caldaza.jfx.bind.DefaultBindProperty;

import javafx.scene.control.Labeled;

import org.springframework.stereotype.Component;

/**
 * 绑定对象: Labeled
 * 注册Bean: Labeled.text
 */
@Component("labeledProperty")
public class LabeledProperty implements DefaultBindProperty<Labeled> {

    @Override
    public String getAttribute() {
        return "text";
    }

}
