/*
 * Setter callback through which an implementer receives the BindManager.
 */
package cn.caldaza.jfx.mananger.aware;

import cn.caldaza.jfx.mananger.BindManager;

public interface BindManagerAware {
    void setBindManager(BindManager bindManager);
}
