/*
 * Spring bean that tells the bind-property factory a ListView binds through its "items" property,
 * keyed by the ListView type argument.
 */
package cn.caldaza.jfx.control.bind;

import cn.caldaza.jfx.bind.DefaultBindProperty;

import javafx.scene.control.ListView;

import org.springframework.stereotype.Component;

/**
 * 绑定对象: ListView.class
 * 注册Bean: ListView.items
 */
@Component("listViewProperty")
public class ListViewProperty implements DefaultBindProperty<ListView> {

    @Override
    public String getAttribute() {
        return "items";
    }

}
