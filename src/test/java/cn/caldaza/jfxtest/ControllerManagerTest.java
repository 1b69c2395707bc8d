/*
 * Checks through the Spring context how ControllerManager resolves a controller's view and
 * resource bundle, and how controllers are found from a node, a scene or a CSS selector. The
 * primary scene is expected to show HomeController's view with PartController's view nested inside
 * it.
 */
package cn.caldaza.jfxtest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.caldaza.jfx.context.JFXContextHolder;
import cn.caldaza.jfx.mananger.ControllerManager;
import cn.caldaza.jfx.mananger.SceneManager;
import cn.caldaza.jfx.model.ControllerDefinition;
import cn.caldaza.jfxtest.TestApp.HomeController;
import cn.caldaza.jfxtest.TestApp.PartController;

import java.util.Set;

import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.layout.StackPane;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

/**
 * Jobs 3 and 10: controller definitions and controller look-ups.
 */
class ControllerManagerTest extends FxTest {
    @Resource
    ControllerManager controllerManager;
    @Resource
    SceneManager sceneManager;
    @Resource
    HomeController home;
    @Resource
    PartController part;

    @Test
    void definitionsFindViewsAndResourceBundles() {
        // HomeController gives no fxmlPath, so the name comes from the class: HomeController gives
        // Home.fxml.
        ControllerDefinition byName = controllerManager.getControllerDefinition(HomeController.class);
        assertTrue(byName.getFxmlPath().toString().endsWith("/assets/fxml/Home.fxml"));
        // PartController sets part/Piece and msg, so the URL ends in part/Piece.fxml and the msg
        // bundle maps hello to Hi.
        ControllerDefinition byPath = controllerManager.getControllerDefinition(PartController.class);
        assertTrue(byPath.getFxmlPath().toString().endsWith("/assets/fxml/part/Piece.fxml"));
        assertEquals("Hi", byPath.getResourceBundle().getString("hello"));
    }

    @Test
    void controllersAreFoundByRootSceneAndSelector() throws Exception {
        // getPrimaryScene is called on the FX thread through fx.
        Scene scene = fx(sceneManager::getPrimaryScene);
        Parent root = scene.getRoot();
        assertSame(home, controllerManager.getController(root));
        assertTrue(controllerManager.hasController(root));
        // A fresh pane that was never loaded as a view has no controller.
        assertFalse(controllerManager.hasController(new StackPane()));
        // Set.of ignores order; both the root's controller and the nested one must be found, and
        // nothing else.
        assertEquals(Set.of(home, part), controllerManager.getControllers(scene));
        assertSame(home.label, JFXContextHolder.lookup(root, "#label"));
        // The type selector must match exactly two Label nodes under the root.
        assertEquals(2, JFXContextHolder.lookupAll(root, "Label").size());
    }
}
