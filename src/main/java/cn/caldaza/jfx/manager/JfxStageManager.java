/*
 * Creates stages and puts scenes on them, keeping each `BaseController` in the scene's root tree
 * pointed at its current stage. `bindScene` detaches the controllers of the stage's previous scene
 * before attaching those of the new one. After injection, the manager registers itself with the
 * scene manager so that loaded controllers can reach it.
 */
package cn.caldaza.jfx.manager;

import cn.hutool.core.util.ReflectUtil;
import cn.caldaza.jfx.config.properties.JfxProperties;
import cn.caldaza.jfx.context.BaseController;
import cn.caldaza.jfx.factory.StageFactory;
import cn.caldaza.jfx.mananger.SceneManager;
import cn.caldaza.jfx.mananger.StageManager;
import cn.caldaza.jfx.util.NodeUtil;

import java.util.Set;

import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

import javax.annotation.Resource;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.stereotype.Component;

@Component("stageManager")
public class JfxStageManager implements StageManager, InitializingBean {

    public static final String PRIMARY_STAGE_KEY = "PRIMARY";

    @Resource
    private StageFactory stageFactory;

    @Resource
    private SceneManager sceneManager;

    @Resource
    private NodeUtil nodeUtil;

    @Resource
    private JfxProperties jfxProperties;

    /**
     * 获取主舞台
     */
    @Override
    public Stage getPrimaryStage() {
        Scene scene = sceneManager.getPrimaryScene();
        // The primary stage title joins the configured title and version, for example `Demo` and
        // `1.0` give "Demo - v1.0".
        Stage stage = stageFactory.getStage(PRIMARY_STAGE_KEY, jfxProperties.getTitle() + " - v" + jfxProperties.getVersion());
        bindScene(stage, scene);
        return stage;
    }

    /**
     * 绑定场景
     */
    public void bindScene(Stage stage, Scene scene) {
        // A stage without a scene has nothing to detach, so the first bind skips this step.
        if (stage.getScene() != null) {
            //1.先把跟当前stage的关联解绑 stage=>null;
            update(null, stage, stage.getScene());
        }
        //2.绑定新的scene
        stage.setScene(scene);
        //3.更新所有的节点属性
        update(stage, null, scene);
    }

    /**
     * 创建舞台
     */
    public Stage createStage(Class controllerType, String title) throws Exception {
        //1.创建场景并绑定控制器
        Scene scene = sceneManager.createScene(controllerType);
        //2.创建舞台
        Stage stage = stageFactory.getStage(controllerType.getName(), title);
        //3.绑定场景
        bindScene(stage, scene);
        // The stage is keyed by the controller's class name, so repeat calls for one type get
        // whatever the factory holds under that key.
        return stage;
    }

    @SuppressWarnings("unchecked")
    private void update(Stage stage, Stage oldStage, Scene scene) {
        Parent rootParent = sceneManager.getRootParent(scene);
        Set<BaseController> controllers = nodeUtil.getControllers(rootParent, node -> node instanceof BaseController);
        for (BaseController controller : controllers) {
            //设置
            ReflectUtil.setFieldValue(controller, "stage", stage);
            ReflectUtil.setFieldValue(controller, "scene", scene);
            if (stage == null) {
                //移除
                controller.removeStage(oldStage);
            } else {
                //添加
                controller.addStage(stage);
            }
        }
    }

    /**
     * 属性注入完成后将自身注册到场景管理器
     */
    @Override
    public void afterPropertiesSet() throws Exception {
        // Until this runs, the fxml manager's scene and stage manager fields are null.
        sceneManager.setStageManager(this);
    }
}
