/*
 * Obtains scenes by name, by controller class, or by name and size, and releases them.
 */
package cn.caldaza.jfx.factory;

import javafx.scene.Scene;

public interface SceneFactory {
    Scene getScene(String name);

    Scene getScene(Class controllerType);

    Scene getScene(String name, double width, double height);

    void destroy(Scene scene);
}
