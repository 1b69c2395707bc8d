/*
 * Callback that may edit a list of stylesheet URLs; isEnabled can switch it off for a given stage,
 * scene and root.
 */
package cn.caldaza.jfx.factory;

import java.util.List;

import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

/**
 * 描述:
 * css拦截器
 */
public interface StyleSheetInterceptor {
    /**
     * 是否启动拦截器
     */
    default boolean isEnabled(Stage stage, Scene scene, Parent rootPane) {
        return true;
    }

    void handler(List<String> styleSheets);
}
