/*
 * Creates scenes from controller classes and replaces their root nodes, using either a given
 * parent or a controller type. The one-argument bindRootParent overloads act on the primary scene.
 */
package cn.caldaza.jfx.mananger;

import cn.caldaza.jfx.mananger.aware.StageManagerAware;

import javafx.scene.Parent;
import javafx.scene.Scene;

public interface SceneManager extends StageManagerAware {
    Scene getPrimaryScene();

    Scene createScene(Class controllerType) throws Exception;

    void bindRootParent(Scene scene, Parent root);

    default void bindRootParent(Parent root) {
        bindRootParent(getPrimaryScene(), root);
    }

    void bindRootParent(Scene scene, Class controllerType);

    default void bindRootParent(Class controllerType) {
        bindRootParent(getPrimaryScene(), controllerType);
    }


    <P extends Parent> P getRootParent(Scene scene);
}
