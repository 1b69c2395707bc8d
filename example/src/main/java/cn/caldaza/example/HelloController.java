/*
 * Greets a name: initialize gives the bound name a starting value and derives the greeting label's
 * text from it.
 */
package cn.caldaza.example;

import cn.caldaza.jfx.annotations.BindProperty;
import cn.caldaza.jfx.annotations.JFXController;
import cn.caldaza.jfx.context.BaseController;

import javafx.beans.binding.Bindings;
import javafx.beans.property.StringProperty;
import javafx.fxml.FXML;
import javafx.scene.control.Label;

/**
 * View: assets/fxml/Hello.fxml. The name field follows the text field "name".
 */
@JFXController
public class HelloController extends BaseController {

    @BindProperty(fxmlId = "name")
    private StringProperty name;

    @FXML
    private Label greeting;

    @Override
    public void initialize() {
        // Runs after the name property has been injected, so set can be called on it directly.
        name.set("JFX");
        // Bindings.concat rebuilds the text on every change to name, e.g. "JFX" gives "Hello,
        // JFX!"; the bound text can no longer be set by hand.
        greeting.textProperty().bind(Bindings.concat("Hello, ", name, "!"));
    }
}
