/*
 * Spring bean that tells the bind-property factory a ChoiceBox binds through its "value" property,
 * keyed by the ChoiceBox type argument.
 */
package cn.caldaza.jfx.control.bind;

import cn.caldaza.jfx.bind.DefaultBindProperty;

import javafx.scene.control.ChoiceBox;

import org.springframework.stereotype.Component;

/**
 * 绑定对象: ChoiceBox.class
 * 注册Bean: ChoiceBox.value
 */
@Component("choiceBoxProperty")
public class ChoiceBoxProperty implements DefaultBindProperty<ChoiceBox> {

    @Override
    public String getAttribute() {
        return "value";
    }

}
