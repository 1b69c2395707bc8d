/*
 * Spring bean that tells the bind-property factory a ComboBox binds through its "value" property,
 * keyed by the ComboBox type argument.
 */
package cn.caldaza.jfx.control.bind;

import cn.caldaza.jfx.bind.DefaultBindProperty;

import javafx.scene.control.ComboBox;

import org.springframework.stereotype.Component;

/**
 * 绑定对象: ComboBox.class
 * 注册Bean: ComboBox.value
 */
@Component("comboBoxProperty")
public class ComboBoxProperty implements DefaultBindProperty<ComboBox> {

    @Override
    public String getAttribute() {
        return "value";
    }

}
