/*
 * Spring Boot application shared by the tests: startStage completes STARTED with the primary stage
 * rather than showing it, and its nested beans give the tests controllers and style-sheet
 * interceptors to observe. Recorder logs each scene and stage callback in order and keeps the root
 * pane that initialize sees; HomeController also receives four managers through the Aware setters,
 * and PartController names its view path and bundle outright.
 */
package cn.caldaza.jfxtest;

import cn.caldaza.jfx.JfxApplication;
import cn.caldaza.jfx.annotations.JFXController;
import cn.caldaza.jfx.context.BaseController;
import cn.caldaza.jfx.factory.StyleSheetInterceptor;
import cn.caldaza.jfx.mananger.BindManager;
import cn.caldaza.jfx.mananger.FxmlManager;
import cn.caldaza.jfx.mananger.SceneManager;
import cn.caldaza.jfx.mananger.StageManager;
import cn.caldaza.jfx.mananger.aware.BindManagerAware;
import cn.caldaza.jfx.mananger.aware.FxmlManagerAware;
import cn.caldaza.jfx.mananger.aware.SceneManagerAware;
import cn.caldaza.jfx.mananger.aware.StageManagerAware;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javafx.fxml.FXML;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.stereotype.Component;

/**
 * The app the tests join the library through, with its controllers.
 */
@SpringBootApplication
public class TestApp extends JfxApplication {
    /**
     * Static so LaunchTest can block on it from another thread until the stage arrives; later
     * complete calls are ignored.
     */
    static final CompletableFuture<Stage> STARTED = new CompletableFuture<>();

    @Override
    public void startStage(Stage stage) {
        STARTED.complete(stage);
    }

    /** Records the scene and stage callbacks and what initialize() found. */
    abstract static class Recorder extends BaseController {
        /**
         * Tests clear this list before the step they check, then compare the exact sequence, e.g.
         * removeScene then addScene.
         */
        final List<String> events = new ArrayList<>();
        Pane initialized;

        @Override
        public void initialize() {
            // rootPane comes from BaseController; ViewTest expects it to be the same Parent that
            // loadPane returns.
            initialized = rootPane;
        }

        @Override
        public void addScene(Scene scene) {
            events.add("addScene");
        }

        @Override
        public void removeScene(Scene scene) {
            events.add("removeScene");
        }

        @Override
        public void addStage(Stage stage) {
            events.add("addStage");
        }

        @Override
        public void removeStage(Stage stage) {
            events.add("removeStage");
        }
    }

    /** View Home.fxml, from the class name. */
    @JFXController
    static class HomeController extends Recorder
            implements BindManagerAware, FxmlManagerAware, SceneManagerAware, StageManagerAware {
        /**
         * Injected from the node with fx:id label; the tests compare it with a lookup of #label.
         */
        @FXML
        Label label;
        /**
         * Each manager field stays null until its setter runs; ViewTest checks that all four are
         * set after loading the view.
         */
        BindManager bindManager;
        FxmlManager fxmlManager;
        SceneManager sceneManager;
        StageManager stageManager;

        @Override
        public void setBindManager(BindManager bindManager) {
            this.bindManager = bindManager;
        }

        @Override
        public void setFxmlManager(FxmlManager fxmlManager) {
            this.fxmlManager = fxmlManager;
        }

        @Override
        public void setSceneManager(SceneManager sceneManager) {
            this.sceneManager = sceneManager;
        }

        @Override
        public void setStageManager(StageManager stageManager) {
            this.stageManager = stageManager;
        }
    }

    /**
     * Both attributes are given, so the view is part/Piece under the fxml root and the bundle is
     * msg.
     */
    @JFXController(fxmlPath = "part/Piece", resourceBundleName = "msg")
    static class PartController extends Recorder {
    }

    /**
     * Does not override isEnabled; ViewTest expects its enabled.css right after the controller's
     * own sheet.
     */
    @Component
    static class EnabledInterceptor implements StyleSheetInterceptor {
        @Override
        public void handler(List<String> styleSheets) {
            styleSheets.add("enabled.css");
        }
    }

    @Component
    static class DisabledInterceptor implements StyleSheetInterceptor {
        /**
         * Returning false keeps its handler out, as ViewTest's exact style-sheet list shows.
         */
        @Override
        public boolean isEnabled(Stage stage, Scene scene, Parent rootPane) {
            return false;
        }

        @Override
        public void handler(List<String> styleSheets) {
            styleSheets.add("disabled.css");
        }
    }
}
