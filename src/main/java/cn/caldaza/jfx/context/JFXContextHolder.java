/*
 * Links controller beans to their FXML views. At start-up it builds a ControllerDefinition for
 * each bean annotated with JFXController, deriving the FXML location and optional resource bundle,
 * and collects all StyleSheetInterceptor beans. At run time bindController records each root
 * Parent and its controller in two maps and hands the pair to BindManager. Controllers are then
 * looked up by Parent or by Scene, and static helpers find nodes by CSS selector below a root.
 */
package cn.caldaza.jfx.context;

import cn.hutool.core.util.StrUtil;
import cn.caldaza.jfx.annotations.JFXController;
import cn.caldaza.jfx.config.properties.JfxProperties;
import cn.caldaza.jfx.factory.ResourceBundleFactory;
import cn.caldaza.jfx.factory.StyleSheetInterceptor;
import cn.caldaza.jfx.mananger.BindManager;
import cn.caldaza.jfx.mananger.ControllerManager;
import cn.caldaza.jfx.model.ControllerDefinition;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;

import org.springframework.context.ApplicationContext;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;

/**
 * 负责管理控制器定义与View的关联
 */
@Slf4j
@Component("controllerManager")
public class JFXContextHolder implements ControllerManager {
    private static final String FXML_SUFFIX = ".fxml";
    private static final CharSequence CONTROLLER_SUFFIX = "Controller";

    @Resource
    private ApplicationContext applicationContext;
    @Resource
    private ResourceBundleFactory resourceBundleFactory;
    @Resource
    private JfxProperties jfxProperties;
    @Resource
    private BindManager bindManager;

    /**
     * Copy-on-write, so callers iterating the list from getStyleSheetInterceptors are not
     * disturbed by later additions.
     */
    private List<StyleSheetInterceptor> styleSheetInterceptors = new CopyOnWriteArrayList<>();
    //缓存View与Controller
    private Map<Parent, Object> controllerMap = new ConcurrentHashMap<Parent, Object>();
    private Map<Object, Parent> paneMap = new ConcurrentHashMap<Object, Parent>();
    /**
     * Keyed by the controller bean's runtime class, which getControllerDefinition must be given
     * exactly.
     */
    private Map<Class, ControllerDefinition> controllerDefinitionMap = new ConcurrentHashMap<>();

    @PostConstruct
    public void init() throws IOException {
        initControllerDefinition();
        initStyleSheetInterceptor();
    }

    @Override
    public <C> C getController(Parent parent) {
        return (C) controllerMap.get(parent);
    }

    @Override
    public <C> Set<C> getControllers(Scene scene) {
        // Matches by Scene identity over all bound views; views not attached to any scene match
        // only a null argument.
        return controllerMap.entrySet().stream().filter(e -> e.getKey().getScene() == scene)
                .map(e -> (C) e.getValue()).collect(Collectors.toSet());
    }

    private void initStyleSheetInterceptor() {
        Map<String, StyleSheetInterceptor> styleSheetInterceptorMap =
                applicationContext.getBeansOfType(StyleSheetInterceptor.class);
        for (StyleSheetInterceptor styleSheetInterceptor : styleSheetInterceptorMap.values()) {
            styleSheetInterceptors.add(styleSheetInterceptor);
            log.debug("注册样式拦截器:{}", styleSheetInterceptor);
        }
    }

    /**
     * 初始化JFX控制器与View的关联
     *
     * @throws IOException
     */
    private void initControllerDefinition() throws IOException {
        Map<String, Object> controllers = applicationContext.getBeansWithAnnotation(JFXController.class);
        for (Map.Entry<String, Object> entry : controllers.entrySet()) {
            String name = entry.getKey();
            Object controller = entry.getValue();
            Class type = controller.getClass();
            JFXController jfxController = AnnotationUtils.getAnnotation(type, JFXController.class);
            ControllerDefinition controllerDefinition = new ControllerDefinition();
            controllerDefinition.setName(name);
            controllerDefinition.setType(type);
            //获得国际化资源
            if (!jfxController.resourceBundleName().isEmpty()) {
                // Only an annotation with a non-empty resourceBundleName gets a bundle; otherwise
                // the definition keeps none.
                controllerDefinition.setResourceBundle(resourceBundleFactory.getResourceBundle(jfxController.resourceBundleName()));
            }
            String fxmlPath = jfxController.fxmlPath();
            // Without an explicit path the name comes from the class: LoginController becomes
            // Login.fxml, and a class without the Controller suffix keeps its full simple name.
            if (StrUtil.isBlank(fxmlPath)) {
                String viewName = type.getSimpleName();
                if (StrUtil.endWith(viewName, CONTROLLER_SUFFIX)) {
                    viewName = StrUtil.subBefore(viewName, CONTROLLER_SUFFIX, true);
                }
                fxmlPath = viewName + FXML_SUFFIX;
            }
            // The extension check ignores case, so Login.FXML is kept as is, while main/Home
            // becomes main/Home.fxml.
            if (!StrUtil.endWithIgnoreCase(fxmlPath, FXML_SUFFIX)) {
                fxmlPath = fxmlPath + FXML_SUFFIX;
            }
            String fxmlRootPath = jfxProperties.getFxmlRootPath();
            org.springframework.core.io.Resource pathRelative = applicationContext.getResource("classpath:" + Paths.get(fxmlRootPath, fxmlPath));
            // A missing file leaves the definition's FXML URL unset, yet the definition is still
            // registered.
            if (pathRelative.exists()) {
                controllerDefinition.setFxmlPath(pathRelative.getURL());
            }
            this.controllerDefinitionMap.put(type, controllerDefinition);
            log.debug("注册控制器:{}", controllerDefinition);
        }
    }

    @Override
    public void bindController(Parent pane, Object controller) {
        // The concurrent maps reject null, so a null pane or controller throws
        // NullPointerException before BindManager is called; binding a pane again replaces its
        // controller.
        controllerMap.put(pane, controller);
        paneMap.put(controller, pane);
        bindManager.bind(pane, controller);
    }

    @Override
    public boolean hasController(Parent pane) {
        return controllerMap.containsKey(pane);
    }

    @Override
    public ControllerDefinition getControllerDefinition(Class<? extends BaseController> controllerClass) {
        return controllerDefinitionMap.get(controllerClass);
    }

    /**
     * Returns the first node of lookupAll's insertion-ordered result, or null when nothing below
     * root matches.
     */
    public static <N extends Node> N lookup(Node root, String selector) {
        Set<N> nodes = lookupAll(root, selector);
        if (nodes.isEmpty()) {
            return null;
        }
        return nodes.iterator().next();
    }

    public static <N extends Node> Set<N> lookupAll(Node root, String selector) {
        Set<N> list = new LinkedHashSet<N>();
        // Node.lookupAll also returns root itself when it matches; root is skipped, so a selector
        // matching only root yields an empty set.
        Set<Node> nodes = root.lookupAll(selector);
        if (nodes.isEmpty()) {
            // Immutable empty set; a non-empty result is a new mutable set.
            return Collections.emptySet();
        }
        for (Node node : nodes) {
            if (node != root) {
                list.add((N) node);
                // Recursing into each match finds its descendants again; the LinkedHashSet drops
                // the duplicates while keeping first-found order.
                list.addAll(lookupAll(node, selector));
            }
        }
        return list;
    }

    @Override
    public List<StyleSheetInterceptor> getStyleSheetInterceptors() {
        // Returns the live list rather than a copy, so anything a caller adds is seen by every
        // other user.
        return styleSheetInterceptors;
    }
}
