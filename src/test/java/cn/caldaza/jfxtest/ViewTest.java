/*
 * Exercises the view managers on the FX thread: loading a pane joins controller, managers and
 * style sheets; the primary scene nests PartController's view in a Controller node; swapping a
 * scene root notifies both controllers; closing windows drops them except the primary stage.
 * HomeController and PartController are single Spring beans, so their event lists carry over
 * between steps and are cleared before each check.
 */
package cn.caldaza.jfxtest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.caldaza.jfx.context.JFXContextHolder;
import cn.caldaza.jfx.controls.Controller;
import cn.caldaza.jfx.mananger.ControllerManager;
import cn.caldaza.jfx.mananger.FxmlManager;
import cn.caldaza.jfx.mananger.SceneManager;
import cn.caldaza.jfx.mananger.StageManager;
import cn.caldaza.jfxtest.TestApp.HomeController;
import cn.caldaza.jfxtest.TestApp.PartController;

import java.util.List;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.layout.AnchorPane;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

/**
 * Jobs 4, 8, 9 and 11: loading views, swapping scene roots, opening and closing windows.
 */
class ViewTest extends FxTest {
    @Resource
    FxmlManager fxmlManager;
    @Resource
    SceneManager sceneManager;
    @Resource
    StageManager stageManager;
    @Resource
    ControllerManager controllerManager;
    @Resource
    HomeController home;
    @Resource
    PartController part;

    @Test
    void loadPaneJoinsViewControllerManagersAndStyles() throws Exception {
        // Set on the shared definition before loading, so this load applies home.css.
        controllerManager.getControllerDefinition(HomeController.class).setStylesheets(List.of("home.css"));
        Parent root = fx(() -> fxmlManager.loadPane(HomeController.class));
        assertSame(root, home.initialized);
        assertSame(home.label, JFXContextHolder.lookup(root, "#label"));
        assertNotNull(home.bindManager);
        assertNotNull(home.fxmlManager);
        assertNotNull(home.sceneManager);
        assertNotNull(home.stageManager);
        // Order matters: the definition's sheets come first, then each enabled interceptor's,
        // giving home.css then enabled.css with no disabled.css.
        assertEquals(List.of("home.css", "enabled.css"), root.getStylesheets());
    }

    @Test
    void controllerNodeHoldsItsOwnViewInABlueBorder() throws Exception {
        // #box is a Controller node in the primary scene's view and must hold exactly one child,
        // PartController's root.
        Controller box = JFXContextHolder.lookup(fx(sceneManager::getPrimaryScene).getRoot(), "#box");
        assertEquals(1, box.getChildren().size());
        Node view = box.getChildren().get(0);
        assertSame(part, controllerManager.getController((Parent) view));
        // All four AnchorPane constraints must be 0, so the child fills the box.
        for (Double anchor : new Double[]{AnchorPane.getTopAnchor(view), AnchorPane.getRightAnchor(view),
                AnchorPane.getBottomAnchor(view), AnchorPane.getLeftAnchor(view)}) {
            assertEquals(0, anchor);
        }
        // Only the top side of the first border stroke is checked for blue.
        assertEquals(Color.BLUE, box.getBorder().getStrokes().get(0).getTopStroke());
    }

    @Test
    void bindRootParentTellsOldAndNewControllers() throws Exception {
        // A new scene starts with PartController's view as its root.
        Scene scene = fx(() -> sceneManager.createScene(PartController.class));
        assertSame(part, controllerManager.getController(sceneManager.getRootParent(scene)));
        // Clear the shared event lists so only callbacks from the swap are compared.
        part.events.clear();
        home.events.clear();
        fx(() -> {
            // bindRootParent returns nothing, so the lambda returns null to fit Callable.
            sceneManager.bindRootParent(scene, HomeController.class);
            return null;
        });
        // part gets removeScene for its old root and then addScene because the Home view nests
        // Part's view; home gets only addScene.
        assertEquals(List.of("removeScene", "addScene"), part.events);
        assertEquals(List.of("addScene"), home.events);
        // Swapping a new scene's root leaves the primary scene alone, and getPrimaryScene returns
        // the same scene on and off the FX thread.
        assertSame(fx(sceneManager::getPrimaryScene), sceneManager.getPrimaryScene());
    }

    @Test
    void closingAWindowDropsItButNotThePrimary() throws Exception {
        // createStage gives the window PartController's view as its scene root and sends addStage
        // to that controller.
        Stage stage = fx(() -> stageManager.createStage(PartController.class, "Part"));
        assertSame(part, controllerManager.getController(stage.getScene().getRoot()));
        assertTrue(part.events.contains("addStage"));
        part.events.clear();
        // The expected order on close is removeStage, then removeScene.
        fx(() -> close(stage));
        assertEquals(List.of("removeStage", "removeScene"), part.events);
        // After closing, createStage must return a new Stage rather than the closed one.
        assertNotSame(stage, fx(() -> stageManager.createStage(PartController.class, "Part")));
        Stage primary = fx(stageManager::getPrimaryStage);
        fx(() -> close(primary));
        // The primary stage survives a close request and is still returned by getPrimaryStage.
        assertSame(primary, fx(stageManager::getPrimaryStage));
    }

    static Stage close(Stage stage) {
        // Fires a close request, as a user's close would, rather than hiding the stage; the stage
        // is returned so close fits fx's Callable.
        stage.fireEvent(new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST));
        return stage;
    }
}
