/*
 * Setter callback through which an implementer receives the StageManager.
 */
package cn.caldaza.jfx.mananger.aware;

import cn.caldaza.jfx.mananger.StageManager;

public interface StageManagerAware {
    void setStageManager(StageManager stageManager);
}
