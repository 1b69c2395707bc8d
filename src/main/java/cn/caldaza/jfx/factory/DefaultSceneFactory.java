/*
 * Caches one Scene per id, creating it lazily with an empty AnchorPane root. The class overload
 * keys by the fully qualified class name, so it shares entries with the string overloads. destroy
 * removes the entry holding a given Scene instance, so the next request for that id builds a new
 * Scene.
 */
package cn.caldaza.jfx.factory;

import java.util.HashMap;
import java.util.Map;

import javafx.scene.Scene;
import javafx.scene.layout.AnchorPane;

import org.springframework.stereotype.Component;

/**
 * <strong>Scene 管理器</strong> <br>
 */
@Component("sceneFactory")
public class DefaultSceneFactory implements SceneFactory {

    private Map<String, Scene> sceneMap = new HashMap<>();

    /**
     * 获取 Scene
     * @param id 控制器类名
     * @return Scene
     */
    public Scene getScene(String id) {
        Scene scene = sceneMap.get(id);
        if (scene == null) {
            // Created with no explicit size, so the scene sizes itself from its root.
            scene = new Scene(new AnchorPane());
            sceneMap.put(id, scene);
        }
        return scene;
    }

    @Override
    public Scene getScene(Class controllerClass) {
        return getScene(controllerClass.getName());
    }

    @Override
    public Scene getScene(String id, double width, double height) {
        Scene scene = sceneMap.get(id);
        if (scene == null) {
            // Width and height apply only on first creation. A later call with other sizes returns
            // the cached scene unchanged, e.g. (id, 800, 600) and then (id, 400, 300) still gives
            // the 800x600 scene.
            scene = new Scene(new AnchorPane(), width, height);
            sceneMap.put(id, scene);
        }
        return scene;
    }

    @Override
    public void destroy(Scene scene) {

        String id = null;

        for (Map.Entry<String, Scene> entry : sceneMap.entrySet()) {
            // Matches by identity, not equals. If the scene is not cached, id stays null and
            // remove(null) leaves the map unchanged.
            if (entry.getValue() == scene) {
                id = entry.getKey();
            }
        }

        sceneMap.remove(id);

    }


}
