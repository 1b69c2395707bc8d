package cn.caldaza.jfx.mananger;

import java.util.Set;

import javafx.scene.Parent;
import javafx.scene.Scene;

/**
 * Maps root panes to controllers; a scene may hold several.
 */
public interface ControllerManager {
    <C> C getController(Parent rootPane);

    <C> Set<C> getControllers(Scene scene);

    void bindController(Parent rootPane, Object controller);

    boolean hasController(Parent rootPane);
}
