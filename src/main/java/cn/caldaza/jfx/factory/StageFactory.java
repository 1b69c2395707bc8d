package cn.caldaza.jfx.factory;

import javafx.stage.Stage;

public interface StageFactory {
    /**
     * Creates a stage by name together with the name of its first scene.
     */
    Stage getStage(String name, String primaryScene);
}
