/*
 * Spring bean that tells the bind-property factory a CheckBox binds through its "selected"
 * property, keyed by the CheckBox type argument.
 */
package cn.caldaza.jfx.control.bind;

import cn.caldaza.jfx.bind.DefaultBindProperty;

import javafx.scene.control.CheckBox;

import org.springframework.stereotype.Component;

/**
 * 绑定对象: CheckBox.class
 * 注册Bean: CheckBox.selected
 */
@Component("checkBoxProperty")
public class CheckBoxProperty implements DefaultBindProperty<CheckBox> {


    @Override
    public String getAttribute() {
        return "selected";
    }


}
