/*
 * Launches TestApp with a custom preloader on a separate thread, waits up to a minute for
 * startStage to publish the primary stage, then checks its title, scene width and view; the FX
 * platform is shut down once all tests end. SplashPreloader records its own instance so the test
 * can read the preloader's status label.
 */
package cn.caldaza.jfxtest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import cn.caldaza.jfx.JfxApplication;
import cn.caldaza.jfx.JfxPreloader;
import cn.caldaza.jfx.context.JFXContextHolder;
import cn.hutool.core.util.ReflectUtil;

import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.control.Label;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Jobs 1 and 2: the app launched as a user launches it, in a JVM of its own.
 */
class LaunchTest {
    static Stage stage;

    public static class SplashPreloader extends JfxPreloader {
        /**
         * Static because the preloader instance is created by the launch, not by this test.
         */
        static SplashPreloader shown;

        @Override
        public void start(Stage primaryStage) throws Exception {
            shown = this;
            super.start(primaryStage);
        }
    }

    @BeforeAll
    static void launch() throws Exception {
        // Run on a new thread so this thread stays free to wait on STARTED.
        new Thread(() -> JfxApplication.launch(TestApp.class, SplashPreloader.class,
                new String[]{"--jfx.title=Launched"})).start();
        stage = TestApp.STARTED.get(60, TimeUnit.SECONDS);
    }

    @AfterAll
    static void exit() {
        Platform.exit();
    }

    @Test
    void startStageGetsTheTitledPrimaryStageWithThePrimaryView() {
        // The --jfx.title argument comes back with a version suffix.
        assertEquals("Launched - v1.0.0", stage.getTitle());
        // The primary view gives the scene a width of 320.
        assertEquals(320, stage.getScene().getWidth());
        assertNotNull(JFXContextHolder.lookup(stage.getScene().getRoot(), "#box"));
    }

    @Test
    void preloaderStatusFollowsTheNotifications() {
        // status is read by field name through hutool's ReflectUtil.
        Label status = (Label) ReflectUtil.getFieldValue(SplashPreloader.shown, "status");
        assertEquals("Springboot启动完成", status.getText());
    }
}
