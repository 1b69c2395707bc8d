/*
 * Exposes the primary stage, puts scenes on stages, and builds titled stages for controller
 * classes; bindScene(scene) uses the primary stage.
 */
package cn.caldaza.jfx.mananger;

import javafx.scene.Scene;
import javafx.stage.Stage;

public interface StageManager {
    Stage getPrimaryStage();

    void bindScene(Stage stage, Scene scene);

    default void bindScene(Scene scene) {
        bindScene(getPrimaryStage(), scene);
    }

    Stage createStage(Class controllerType, String title) throws Exception;
}
