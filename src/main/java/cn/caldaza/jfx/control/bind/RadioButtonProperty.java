/*
 * Spring bean that tells the bind-property factory a RadioButton binds through its "selected"
 * property, keyed by the RadioButton type argument.
 */
package cn.caldaza.jfx.control.bind;

import cn.caldaza.jfx.bind.DefaultBindProperty;

import javafx.scene.control.RadioButton;

import org.springframework.stereotype.Component;

/**
 * 绑定对象: RadioButton.class
 * 注册Bean: RadioButton.selected
 */
@Component("radioButtonProperty")
public class RadioButtonProperty implements DefaultBindProperty<RadioButton> {

    @Override
    public String getAttribute() {
        return "selected";
    }

}
