/*
 * Records which controller object belongs to each root node, collects the controllers of a scene,
 * looks up controller definitions by class, and exposes the stylesheet interceptors.
 */
package cn.caldaza.jfx.mananger;

import cn.caldaza.jfx.context.BaseController;
import cn.caldaza.jfx.factory.StyleSheetInterceptor;
import cn.caldaza.jfx.model.ControllerDefinition;

import java.util.List;
import java.util.Set;

import javafx.scene.Parent;
import javafx.scene.Scene;

public interface ControllerManager {
    <C> C getController(Parent rootPane);

    <C> Set<C> getControllers(Scene scene);

    void bindController(Parent rootPane, Object controller);

    boolean hasController(Parent rootPane);

    ControllerDefinition getControllerDefinition(Class<? extends BaseController> controllerClass);

    List<StyleSheetInterceptor> getStyleSheetInterceptors();
}
