/*
 * AnchorPane that names a controller through a string property, shows one child stretched to every
 * edge, and can draw a solid border. render replaces any existing children with the given parent
 * and anchors it at zero on all four sides so it fills the pane. Enabling the border builds a
 * solid stroke from the colour string, falling back to blue when none is set. Changing the colour
 * while the border is enabled rebuilds the stroke.
 */
package cn.caldaza.jfx.controls;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.scene.Parent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Border;
import javafx.scene.layout.BorderStroke;
import javafx.scene.layout.BorderStrokeStyle;
import javafx.scene.layout.BorderWidths;
import javafx.scene.layout.CornerRadii;
import javafx.scene.paint.Paint;
import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.FieldDefaults;

/**
 * 描述: 标记对应控制器的容器，render 将子节点铺满整个区域
 */

@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
public class Controller extends AnchorPane {

    StringProperty controller = new SimpleStringProperty();

    boolean borderEnable;

    StringProperty borderColor = new SimpleStringProperty();

    Border _border;

    public final void render(Parent parent) {
        this.getChildren().clear();
        this.getChildren().add(parent);
        AnchorPane.setLeftAnchor(parent, 0D);
        AnchorPane.setRightAnchor(parent, 0D);
        AnchorPane.setTopAnchor(parent, 0D);
        AnchorPane.setBottomAnchor(parent, 0D);
    }

    public boolean isBorderEnable() {
        return borderEnable;
    }

    public void setBorderEnable(boolean borderEnable) {
        this.borderEnable = borderEnable;

        if (this.borderEnable) {
            // StringExpression.isEmpty treats null as empty. setBorderColor calls back into this
            // method, and the recursion ends because the colour is non-empty by then.
            if (borderColor.isEmpty().get())
                setBorderColor("#00f");

            // Paint.valueOf parses the colour string here, so an unparsable colour only throws
            // while the border is enabled.
            _border = new Border(new BorderStroke(
                    Paint.valueOf(this.borderColor.get()),
                    BorderStrokeStyle.SOLID,
                    CornerRadii.EMPTY,
                    BorderWidths.DEFAULT
            ));
            setBorder(_border);
        }
    }

    public String getBorderColor() {
        return borderColor.get();
    }

    public StringProperty borderColorProperty() {
        return borderColor;
    }

    /**
     * Calls setBorderEnable again when the border is on, so the new colour replaces the old stroke
     * at once.
     */
    public void setBorderColor(String borderColor) {
        this.borderColor.set(borderColor);
        if (isBorderEnable()) {
            setBorderEnable(true);
        }
    }

    public final String getController() {
        return controller.get();
    }

    public final StringProperty controllerProperty() {
        return controller;
    }

    public final void setController(String controller) {
        this.controller.set(controller);
    }
}
