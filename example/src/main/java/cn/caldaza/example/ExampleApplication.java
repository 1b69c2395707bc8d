/*
 * Boots the example app: main passes its arguments to launch, and startStage just shows the stage
 * it receives.
 */
package cn.caldaza.example;

import cn.caldaza.jfx.JfxApplication;

import javafx.stage.Stage;

import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class ExampleApplication extends JfxApplication {

    public static void main(String[] args) {
        launch(args);
    }

    @Override
    public void startStage(Stage stage) {
        stage.show();
    }
}
