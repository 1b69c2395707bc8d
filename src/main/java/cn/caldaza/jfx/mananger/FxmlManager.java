package cn.caldaza.jfx.mananger;

import cn.caldaza.jfx.mananger.aware.SceneManagerAware;
import cn.caldaza.jfx.mananger.aware.StageManagerAware;

import java.io.IOException;

import javafx.scene.Parent;

/**
 * 描述:
 * 加载JavaFX FXML文件
 */
public interface FxmlManager extends StageManagerAware, SceneManagerAware {

    <P extends Parent> P loadPane(Class controllerType) throws IOException;

}
