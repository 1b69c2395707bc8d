package cn.caldaza.jfx.factory;

import javafx.stage.Stage;

public interface StageFactory {
    /**
     * Gets the stage kept under this name, created on first use, and sets its title.
     */
    Stage getStage(String name, String title);
}
