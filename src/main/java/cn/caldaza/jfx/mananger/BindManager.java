/*
 * Binds controls found under a root node to a controller object.
 */
package cn.caldaza.jfx.mananger;

import javafx.scene.Parent;

/**
 * 描述:
 * 将根节点中的控件与控制器进行绑定
 */
public interface BindManager {
    void bind(Parent rootPane, Object controller);
}
