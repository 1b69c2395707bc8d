/*
 * Abstract base for view controllers: it implements JavaFX Initializable with an empty callback
 * that subclasses may override, keeps the stage, scene and root pane as protected fields, and
 * requires subclasses to supply the no-argument initialize().
 */
package cn.caldaza.jfx.context;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.Initializable;
import javafx.scene.Scene;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

/**
 * 适用于MV(C)分离的MV模式开发,C层通过{@link cn.caldaza.jfx.annotations.JFXController}注解交给Spring管理
 * 简化了Controller与View模型的关联
 */
public abstract class BaseController implements Initializable {

    /**
     * Protected so subclasses can use them directly; nothing in this class assigns them.
     */
    protected Stage stage;
    protected Scene scene;
    protected Pane rootPane;

    /**
     * 此Controller管理下，新添加Scene
     */
    public void addScene(Scene scene) {

    }


    /**
     * 此Controller管理下，移除scene
     */
    public void removeScene(Scene scene) {

    }

    /**
     * 添加一个托管的stage,注意此stage为scene的window
     */
    public void addStage(Stage stage) {

    }

    /**
     * 移除一个托管的stage,注意此stage为scene的window
     */
    public void removeStage(Stage stage) {

    }

    /**
     * 视图初始化方法调用,由子类实现
     */
    public abstract void initialize();

    /**
     * View对应的Controller初始化方法回调，与{@link Initializable#initialize(URL, ResourceBundle)}等效
     *
     * @param location  视图位置
     * @param resources 国际化文件需要使用{@link cn.caldaza.jfx.annotations.JFXController}注解中resourceBundleName指定资源名称
     */
    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }
}
