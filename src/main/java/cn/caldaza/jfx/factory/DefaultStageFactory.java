/*
 * Caches one Stage per id and installs a close handler once, when the stage is first created. On a
 * close request for any stage other than the primary one, the handler drops the stage from this
 * cache and its scene from the scene factory. It then detaches both from every controller the node
 * utility associates with that scene. The title is reapplied on every call.
 */
package cn.caldaza.jfx.factory;

import cn.caldaza.jfx.context.BaseController;
import cn.caldaza.jfx.manager.JfxStageManager;
import cn.caldaza.jfx.util.NodeUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component("stageFactory")
public class DefaultStageFactory implements StageFactory {


    /** 舞台容器 */
    private Map<String, Stage> stageMap = new HashMap<>();

    @Resource
    private SceneFactory sceneFactory;

    @Resource
    private NodeUtil nodeUtil;

    @Override
    public Stage getStage(String id, String title) {

        // The handler is registered only here, so repeated calls for one id never stack duplicate
        // handlers.
        if (!stageMap.containsKey(id)) {
            Stage stage = new Stage();
            stageMap.put(id, stage);
            // 当关闭当前舞台是，删除容器中的舞台和场景数据
            stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST, new EventHandler<WindowEvent>() {
                @Override
                public void handle(WindowEvent windowEvent) {

                    // 如果是主窗口，则不处理
                    if (JfxStageManager.PRIMARY_STAGE_KEY.equals(id)) {
                        return;
                    }

                    // After removal, a later getStage with the same id builds a fresh Stage with
                    // its own handler.
                    Stage stage = stageMap.remove(id);
                    Scene scene = stage.getScene();
                    sceneFactory.destroy(scene);

                    // 获取场景关联的控制器
                    Set<BaseController> controllers = nodeUtil.getControllers(scene);
                    for (BaseController controller : controllers) {
                        controller.removeStage(stage);
                        controller.removeScene(scene);
                    }

                }
            });
        }

        Stage stage = stageMap.get(id);
        // Overwrites any earlier title, so the last caller's title is shown.
        stage.setTitle(title);
        return stage;
    }



}
