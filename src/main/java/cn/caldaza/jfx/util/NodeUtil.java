/*
 * Walks a node tree and collects the controllers attached to its Parent nodes, asking
 * ControllerManager which nodes carry one. The Scene overload starts from the scene root and keeps
 * only BaseController instances.
 */
package cn.caldaza.jfx.util;

import cn.caldaza.jfx.context.BaseController;
import cn.caldaza.jfx.mananger.ControllerManager;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Predicate;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * 节点工具,查找节点树中绑定的控制器
 */
@Component("nodeUtil")
public class NodeUtil {

    @Resource
    private ControllerManager controllerManager;

    /**
     * 获取root及其下各节点所绑定、且满足filter的控制器
     */
    @SuppressWarnings("unchecked")
    public <C> Set<C> getControllers(Parent root, Predicate<Object> filter) {
        // LinkedHashSet keeps the order of the walk and drops a controller met twice, e.g. one
        // attached to two nodes.
        Set<C> controllers = new LinkedHashSet<>();
        // lookupAll("*") includes root itself.
        for (Node node : root.lookupAll("*")) {
            // Only Parent nodes are asked, and hasController is checked first so getController
            // runs only for nodes that have one.
            if (node instanceof Parent && controllerManager.hasController((Parent) node)) {
                Object controller = controllerManager.getController((Parent) node);
                if (filter.test(controller)) {
                    // The cast is unchecked, so the caller's filter decides what C really holds.
                    controllers.add((C) controller);
                }
            }
        }
        return controllers;
    }

    /**
     * 获取scene根节点下的所有控制器
     */
    public Set<BaseController> getControllers(Scene scene) {
        return getControllers(scene.getRoot(), controller -> controller instanceof BaseController);
    }
}
