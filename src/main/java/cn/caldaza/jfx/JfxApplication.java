/*
 * Starts a Spring Boot context inside the JavaFX lifecycle. init() posts a status message to the
 * preloader and runs Spring with this class as primary source. Because the class is an
 * ApplicationRunner, Spring then calls run(), which moves to the FX thread, binds the configured
 * primary controller's view into the primary scene and stage, and passes that stage to the
 * subclass's startStage.
 */
package cn.caldaza.jfx;

import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.ClassUtil;
import cn.caldaza.jfx.config.properties.JfxProperties;
import cn.caldaza.jfx.mananger.SceneManager;
import cn.caldaza.jfx.mananger.StageManager;

import com.sun.javafx.application.LauncherImpl;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.application.Preloader;
import javafx.stage.Stage;

import javax.annotation.Resource;

import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.context.annotation.ComponentScan;

/**
 * JavaFx应用适配器
 */
@ComponentScan(value = "cn.caldaza.jfx")
public abstract class JfxApplication extends Application implements ApplicationRunner {
    @Resource
    private StageManager stageManager;
    @Resource
    private SceneManager sceneManager;
    @Resource
    private JfxProperties jfxProperties;

    @Override
    public final void init() throws Exception {
        //发出通知
        notifyPreloader(new JfxPreloader.LabelNotification("正在启动Springboot..."));
        // Runs on the JavaFX launcher thread and blocks until the context is ready; Spring Boot
        // calls ApplicationRunner beans before run returns, so run() below executes inside this
        // call.
        SpringApplication.run(getClass(), getParameters().getRaw().toArray(new String[]{}));
    }

    /**
     * Final and empty: subclasses get their window through startStage, not through the stage
     * JavaFX passes in here.
     */
    @Override
    public final void start(Stage primaryStage) throws Exception {

    }

    /**
     * 程序初始化完成执行逻辑,此方法在JavaFX线程中执行，请务必开始新的线程，避免阻塞故程序
     *
     * @param stage 绑定了primaryController所在scene的主stage
     */
    public abstract void startStage(Stage stage);

    /**
     * springBoot入口调用， 添加在primaryController显示前业务逻辑处理器
     */
    @Override
    public void run(ApplicationArguments args) throws Exception {
        notifyPreloader(new JfxPreloader.LabelNotification("Springboot启动完成"));

        // Scene and stage objects must be touched on the FX application thread, while this method
        // runs on the thread that called init().
        Platform.runLater(() -> {
            // Hutool's Assert throws IllegalArgumentException when the jfx primaryController
            // property is unset; the controller's view is bound before the primary scene is read,
            // and the scene before the stage is handed out.
            Assert.notNull(jfxProperties.getPrimaryController(), "主控制器未指定");
            sceneManager.bindRootParent(jfxProperties.getPrimaryController());
            stageManager.bindScene(sceneManager.getPrimaryScene());
            startStage(stageManager.getPrimaryStage());
        });
    }

    /**
     * @param appClass 继承JfxApplication的JavaFX应用类
     * @param args     应用程序启动参数
     */
    public static void launch(Class<? extends Application> appClass, String... args) {
        launch(appClass, JfxPreloader.class, args);
    }

    /**
     * 启动JavaFX应用程序
     *
     * @param args 应用程序启动参数
     */
    public static void launch(String... args) {
        System.setProperty("javafx.preloader", JfxPreloader.class.getName());
        //获得启动类
        Class appClass = null;
        // Walks the caller's stack and stops at the first strict subclass of JfxApplication, e.g.
        // MyApp.main calling launch(args) yields MyApp; classes are loaded without being
        // initialised.
        for (StackTraceElement se : Thread.currentThread().getStackTrace()) {
            appClass = ClassUtil.loadClass(se.getClassName(), false);
            if (JfxApplication.class != appClass && JfxApplication.class.isAssignableFrom(appClass)) {
                break;
            }
        }
        LauncherImpl.launchApplication(appClass, args);
    }

    /**
     * @param applicationType 继承JfxApplication的JavaFX应用类
     * @param preloaderClass  JavaFX启动类，一般都用系统自带的即可
     * @param args            应用程序启动参数
     */
    public static void launch(Class<? extends Application> applicationType,
                              Class<? extends Preloader> preloaderClass, String[] args) {
        // The JavaFX launcher reads this property to choose the preloader, so it must be set
        // before Application.launch.
        System.setProperty("javafx.preloader", preloaderClass.getName());
        Application.launch(applicationType, args);
    }


}
