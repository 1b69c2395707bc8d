/*
 * Loads the FXML view for a controller class and returns its root node. It takes the controller
 * bean from Spring, hands it the managers it asks for through the aware interfaces, and gives the
 * `FXMLLoader` that instance as its controller. It then adds stylesheets, runs the style
 * interceptors, records the root–controller pair and calls `initialize` on `BaseController`s.
 * Last, it finds `Controller` nodes in the loaded tree and loads each one's own view recursively
 * through `loadPane`. The scene and stage managers are not injected: they arrive through the
 * `Lombok` setters.
 */
package cn.caldaza.jfx.manager;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.ClassUtil;
import cn.hutool.core.util.ReflectUtil;
import cn.caldaza.jfx.context.BaseController;
import cn.caldaza.jfx.context.JFXContextHolder;
import cn.caldaza.jfx.controls.Controller;
import cn.caldaza.jfx.factory.StyleSheetInterceptor;
import cn.caldaza.jfx.mananger.BindManager;
import cn.caldaza.jfx.mananger.FxmlManager;
import cn.caldaza.jfx.mananger.SceneManager;
import cn.caldaza.jfx.mananger.StageManager;
import cn.caldaza.jfx.mananger.aware.BindManagerAware;
import cn.caldaza.jfx.mananger.aware.FxmlManagerAware;
import cn.caldaza.jfx.mananger.aware.SceneManagerAware;
import cn.caldaza.jfx.mananger.aware.StageManagerAware;
import cn.caldaza.jfx.model.ControllerDefinition;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Parent;

import javax.annotation.Resource;

import lombok.Data;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;
import org.slf4j.MarkerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component("fxmlManager")
@Data
public class JfxFxmlManager implements FxmlManager {

    private static final Logger log = LoggerFactory.getLogger(JfxFxmlManager.class);
    /**
     * Tags every debug message of this class so they can be filtered together.
     */
    private Marker marker = MarkerFactory.getMarker("JFX FxmlManager");

    @Resource
    private ApplicationContext applicationContext;
    @Resource
    private JFXContextHolder contextHolder;
    @Resource
    private BindManager bindManager;

    /**
     * Filled through the generated setters when `JfxSceneManager.setStageManager` runs. Before
     * that, aware controllers receive null here.
     */
    private SceneManager sceneManager;
    private StageManager stageManager;

    @Override
    public <P extends Parent> P loadPane(Class controllerType) throws IOException {
        log.debug(marker, "加载控制器: {}", controllerType);
        ControllerDefinition controllerDefinition = contextHolder.getControllerDefinition(controllerType);
        Object controller = applicationContext.getBean(controllerDefinition.getType());
        FXMLLoader loader = new FXMLLoader(
                controllerDefinition.getFxmlPath(),
                controllerDefinition.getResourceBundle()
        );
        Assert.notNull(controller, "在IOC容器中未找到指定的控制器:{}", controllerType);
        // The managers are set before `load()`, so they are already present when the loader
        // populates the controller.
        if (controller instanceof BindManagerAware) {
            ((BindManagerAware) controller).setBindManager(bindManager);
        }
        if (controller instanceof FxmlManagerAware) {
            ((FxmlManagerAware) controller).setFxmlManager(this);
        }
        if (controller instanceof SceneManagerAware) {
            ((SceneManagerAware) controller).setSceneManager(sceneManager);
        }
        if (controller instanceof StageManagerAware) {
            ((StageManagerAware) controller).setStageManager(stageManager);
        }
        // Every controller request from the loader returns this one Spring bean, whatever type the
        // FXML names.
        loader.setControllerFactory((type) -> controller);
        P rootPane = null;
        try {
            log.debug(marker, "加载FXML文件: {}", controllerDefinition.getFxmlPath());
            // Only `IllegalStateException` is logged here; an `IOException` goes straight to the
            // caller.
            rootPane = loader.load();
        } catch (IllegalStateException e) {
            log.error("Fxml文件[{}]加载失败", controllerDefinition.getFxmlPath(), e);
            throw e;
        }
        // The definition's stylesheets are appended before the interceptors run, so the
        // interceptors see and can change them.
        if (CollectionUtil.isNotEmpty(controllerDefinition.getStylesheets())) {
            log.debug(marker, "加载样式文件: {}", controllerDefinition.getStylesheets());
            rootPane.getStylesheets().addAll(controllerDefinition.getStylesheets());
        }
        List<StyleSheetInterceptor> styleSheetInterceptors = contextHolder.getStyleSheetInterceptors();
        for (StyleSheetInterceptor styleSheetInterceptor : styleSheetInterceptors) {
            // Each interceptor is asked with null for its first two arguments. Enabled ones edit
            // the root's stylesheet list in place, in list order.
            if (styleSheetInterceptor.isEnabled(null, null, rootPane)) {
                log.debug(marker, "执行样式拦截器: {}", styleSheetInterceptor);
                styleSheetInterceptor.handler(rootPane.getStylesheets());
            }
        }
        // The root is registered with its controller before `initialize` runs.
        contextHolder.bindController(rootPane, controller);
        if (controller instanceof BaseController) {
            log.debug(marker, "绑定根节点到控制器: {}=>{}", rootPane, controller);
            // Set by field name through reflection, so `BaseController` must declare a field named
            // `rootPane`. It is set before `initialize` so that method can use it.
            ReflectUtil.setFieldValue(controller, "rootPane", rootPane);
            log.debug(marker, "调用控制器的初始化方法: {}#initialize", controller);
            ((BaseController) controller).initialize();
        }
        //至此1.根节点加载完成;2.绑定当前控制器的根节点与当前控制器的关系;3.绑定根视图到控制器字段rootPane;4.调用控制器初始化方法
        //下面处理嵌套的子控制器
        log.debug(marker, "处理当前视图中包含的子控制器: {}", controllerDefinition.getFxmlPath());
        // Nested controllers are handled only after the parent's controller has been initialized.
        Set<Controller> controllers = getControllers(rootPane);
        if (!controllers.isEmpty()) {
            for (Controller control : controllers) {
                try {
                    log.debug(marker, "处理子控制器: {}=>{}", controllerDefinition.getFxmlPath(), control);
                    // The class named by the tag is loaded and passed through the full `loadPane`
                    // sequence, including its own nested controllers, and `render` receives the
                    // resulting root.
                    final String controllerClassName = control.getController();
                    //获取类
                    final Class<Object> controlType = ClassUtil.loadClass(controllerClassName);
                    //递归加载
                    Parent parent = loadPane(controlType);
                    //控制器渲染
                    control.render(parent);
                } catch (IOException e) {
                    // A failing child is logged and skipped while the remaining children still
                    // load. Unchecked exceptions are not caught and end the whole load.
                    e.printStackTrace();
                    log.error("<Controller controller=\"{}\">标签初渲染失败", control.getController(), e);
                }
            }
        }
        return rootPane;
    }

    /**
     * 获取当前节点下的所有自定义控件
     */
    private Set<Controller> getControllers(Node rootPane) {
        // `lookupAll("*")` returns the node itself and all of its descendants.
        final Set<Node> nodes = rootPane.lookupAll("*");
        final Set<Controller> controllers = new HashSet<>();
        if (nodes != null) {
            for (Node node : nodes) {
                // Recursing into each non-root node rescans subtrees the outer lookup already
                // covered. The `HashSet` collapses the repeats, so each `Controller` is handled
                // once.
                if (node instanceof Controller) {
                    controllers.add((Controller) node);
                } else if (node != rootPane) {
                    //递归
                    controllers.addAll(getControllers(node));
                }
            }
        }
        return controllers;
    }
}
