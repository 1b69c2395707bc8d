/*
 * Spring bean that tells the bind-property factory any TextInputControl binds through "text",
 * which subclasses such as TextField then inherit.
 */
package cn.caldaza.jfx.control.bind;

import cn.caldaza.jfx.bind.DefaultBindProperty;

import javafx.scene.control.TextInputControl;

import org.springframework.stereotype.Component;

/**
 * 绑定对象: TextInputControl
 * 注册Bean: TextInputControl.text
 */
@Component("textInputControl")
public class TextInputControlProperty implements DefaultBindProperty<TextInputControl> {

    @Override
    public String getAttribute() {
        return "text";
    }

}
