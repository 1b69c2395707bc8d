/*
 * Setter callback through which an implementer receives the SceneManager.
 */
package cn.caldaza.jfx.mananger.aware;

import cn.caldaza.jfx.mananger.SceneManager;

public interface SceneManagerAware {
    void setSceneManager(SceneManager sceneManager);
}
