package cn.caldaza.jfx.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * 描述:
 * 标记JFX控制器,控制器作为Spring Bean注册并关联FXML视图
 */
@Documented
@Component
@Retention(RetentionPolicy.RUNTIME)
@Target(value = ElementType.TYPE)
public @interface JFXController {
    /**
     * @return fxml文件相对jfx.fxml-root-path的路径,为空时由类名去掉Controller后缀得出
     */
    String fxmlPath() default "";

    /**
     * @return jfx.resource-bundle-names中的国际化资源名称,为空时不使用资源包
     */
    String resourceBundleName() default "";
}
