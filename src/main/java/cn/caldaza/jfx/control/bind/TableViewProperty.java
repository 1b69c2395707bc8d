/*
 * Spring bean that tells the bind-property factory a TableView binds through its "items" property,
 * keyed by the TableView type argument.
 */
package cn.caldaza.jfx.control.bind;

import cn.caldaza.jfx.bind.DefaultBindProperty;

import javafx.scene.control.TableView;

import org.springframework.stereotype.Component;

/**
 * 绑定对象: TableView.class
 * 注册Bean: TableView.items
 */
@Component("tableViewProperty")
public class TableViewProperty implements DefaultBindProperty<TableView> {

    @Override
    public String getAttribute() {
        return "items";
    }

}
