/*
 * Sets and swaps the root of JavaFX scenes and keeps each `BaseController` under that root pointed
 * at its current scene. `createScene` takes a scene from the factory and loads the controller's
 * FXML into it. When a root is replaced, `update` first detaches the controllers of the old root,
 * then attaches those of the new root.
 */
package cn.caldaza.jfx.manager;

import cn.hutool.core.util.ReflectUtil;
import cn.caldaza.jfx.config.properties.JfxProperties;
import cn.caldaza.jfx.context.BaseController;
import cn.caldaza.jfx.factory.SceneFactory;
import cn.caldaza.jfx.mananger.FxmlManager;
import cn.caldaza.jfx.mananger.SceneManager;
import cn.caldaza.jfx.mananger.StageManager;
import cn.caldaza.jfx.util.NodeUtil;

import java.util.Set;

import javafx.scene.Parent;
import javafx.scene.Scene;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@SuppressWarnings("unchecked")
@Component("sceneManager")
public class JfxSceneManager implements SceneManager {

    /**
     * Key under which the factory keeps the primary scene, sized from the configured width and
     * height.
     */
    private static final String PRIMARY_SCENE_KEY = "PRIMARY";

    @Resource
    private SceneFactory sceneFactory;

    @Resource
    private JfxProperties jfxProperties;

    @Resource
    private FxmlManager fxmlManager;

    private StageManager stageManager;

    @Resource
    private NodeUtil nodeUtil;

    /**
     * 获取主场景
     */
    @Override
    public Scene getPrimaryScene() {
        return sceneFactory.getScene(PRIMARY_SCENE_KEY, jfxProperties.getWidth(), jfxProperties.getHeight());
    }

    @Override
    public Scene createScene(Class controllerType) throws Exception {
        //根据类型获取场景
        Scene scene = sceneFactory.getScene(controllerType);
        //绑定控制器
        bindRootParent(scene, controllerType);
        // The returned scene already holds the loaded view, and its controllers have this scene
        // set.
        return scene;
    }

    /**
     * 设置scene的根节点
     */
    public void bindRootParent(Scene scene, Parent root) {
        //1.解绑scene和当前根元素
        final Parent oldRoot = scene.getRoot();
        // Controllers under the old root get a null `scene` field and are told which scene they
        // left, before the new root is set.
        update(oldRoot, null, scene);
        //2.绑定新的根元素
        scene.setRoot(root);
        //3.更新所有的节点属性
        update(root, scene, null);
    }

    /**
     * 设置scene的根节点
     */
    public void bindRootParent(Scene scene, Class controllerType) {
        //1.加载fxml文件
        try {
            // Load errors are rethrown unchecked, leaving the scene root unchanged.
            Parent pane = fxmlManager.loadPane(controllerType);
            // The view is fully loaded before the scene is touched.
            bindRootParent(scene, pane);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 更新scene的属性以更新控制器与scene的引用关系
     */
    private void update(Parent root, Scene scene, Scene oldScene) {
        //不采用JfxContextHolder内置的控制器存储器来获取
        Set<BaseController> controllers = nodeUtil.getControllers(root, c -> c instanceof BaseController);
        for (BaseController controller : controllers) {
            //设置
            ReflectUtil.setFieldValue(controller, "scene", scene);
            if (scene == null) {
                controller.removeScene(oldScene);
            } else {
                controller.addScene(scene);
            }
        }
    }

    /**
     * 获取根节点
     */
    @Override
    public <P extends Parent> P getRootParent(Scene scene) {
        return (P) scene.getRoot();
    }

    @Override
    public void setStageManager(StageManager stageManager) {
        // Called from `JfxStageManager.afterPropertiesSet`. It forwards both managers to the fxml
        // manager, which has no injected fields for them.
        this.stageManager = stageManager;
        this.fxmlManager.setStageManager(stageManager);
        this.fxmlManager.setSceneManager(this);
    }
}
