package cn.caldaza.jfxtest;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;

import org.springframework.boot.test.context.SpringBootTest;

/**
 * Starts the FX toolkit, then the test app's Spring context; fx() runs a step on the FX thread.
 */
@SpringBootTest(classes = TestApp.class)
abstract class FxTest {
    static {
        // Runs once per JVM, before the Spring context starts. Platform.startup throws if the
        // toolkit is already running.
        Platform.startup(() -> {
        });
    }

    static <T> T fx(Callable<T> task) throws Exception {
        FutureTask<T> future = new FutureTask<>(task);
        Platform.runLater(future);
        // Waits at most 10 seconds. Failures arrive wrapped in ExecutionException.
        return future.get(10, TimeUnit.SECONDS);
    }
}
