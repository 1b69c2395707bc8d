/*
 * Spring bean that tells the bind-property factory a ColorPicker binds through its "value"
 * property, keyed by the ColorPicker type argument.
 */
package cn.caldaza.jfx.control.bind;

import cn.caldaza.jfx.bind.DefaultBindProperty;

import javafx.scene.control.ColorPicker;

import org.springframework.stereotype.Component;

/**
 * 绑定对象: ColorPicker
 * 注册Bean: ColorPicker.value
 */
@Component("colorPickerProperty")
public class ColorPickerProperty implements DefaultBindProperty<ColorPicker> {

    @Override
    public String getAttribute() {
        return "value";
    }

}
