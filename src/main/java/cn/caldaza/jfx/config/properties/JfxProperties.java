package cn.caldaza.jfx.config.properties;

import java.util.Map;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * jfx属性配置
 */
@Data
@Configuration
@ConfigurationProperties(prefix = "jfx")
public class JfxProperties {

    /**
     * fxml文件存放的根目录,默认在classpath的/assets/fxml下,注意符合path规范
     */
    private String fxmlRootPath = "assets/fxml";

    /**
     * 默认显示宽度
     */
    private double width;

    /**
     * 默认显示高度
     */
    private double height;

    /**
     * stage显示标题
     */
    private String title;

    /**
     * 国际化文件,key为国际化模块名,value为国际化文件路径的名称
     */
    private Map<String, String> resourceBundleNames;

    /**
     * 应用版本号，默认为1.0.0
     */
    private String version="1.0.0";

    /**
     * 主窗口控制器
     */
    private Class primaryController;
}
