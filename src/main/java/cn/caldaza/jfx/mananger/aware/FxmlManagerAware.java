/*
 * Setter callback through which an implementer receives the FxmlManager.
 */
package cn.caldaza.jfx.mananger.aware;

import cn.caldaza.jfx.mananger.FxmlManager;

public interface FxmlManagerAware {
    void setFxmlManager(FxmlManager fxmlManager);
}
