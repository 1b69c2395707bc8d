/*
 * Holds one controller's view data; Lombok's @Data supplies the accessors, equals, hashCode and
 * toString.
 */
package cn.caldaza.jfx.model;

import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;

import lombok.Data;

/**
 * 描述:
 * 控制器定义,记录控制器与其视图、国际化资源及样式文件的关联
 */
@Data
public class ControllerDefinition {
    private String name;
    private Class type;
    private URL fxmlPath;
    private ResourceBundle resourceBundle;
    private List<String> stylesheets;
}
