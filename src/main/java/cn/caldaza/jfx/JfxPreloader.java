/*
 * Shows an undecorated 800 by 600 splash window while the application initialises: a large banner
 * text, a status label and an indeterminate progress bar. JavaFX progress notifications move the
 * bar, LabelNotification messages from the application replace the status text, and the window
 * closes just before the application's start(). The handlers use controls created in start(), so
 * they depend on it having run first.
 */
package cn.caldaza.jfx;

import javafx.application.Preloader;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.effect.Reflection;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import lombok.Data;

/**
 * 默认的Preloader
 */
public class JfxPreloader extends Preloader {

    /**
     * System property holding the banner text; when unset the splash shows JFX FRAMEWORK.
     */
    public static final String BANNER = "jfx.banner";

    private ProgressBar progressBar;
    private Label logo;
    private Label status;
    private Stage stage;

    @Override
    public void start(Stage primaryStage) throws Exception {
        this.progressBar = new ProgressBar();
        progressBar.setPrefHeight(25);
        // A value of -1 makes the bar indeterminate until a progress notification arrives.
        progressBar.setProgress(-1);

        // The mirror image starts at half opacity next to the text and fades to nothing, covering
        // 70% of the text height.
        Reflection reflection = new Reflection();
        reflection.setBottomOpacity(0);
        reflection.setTopOpacity(0.5);
        reflection.setTopOffset(0);
        reflection.setFraction(0.7);

        //创建一个Label的图像Logo
        logo = new Label();
        logo.setAlignment(Pos.CENTER);
        Text text = new Text(System.getProperty(BANNER, "JFX FRAMEWORK"));
        text.setEffect(reflection);
        text.setFont(Font.font("宋体", 64));
        text.setFill(Color.DARKSEAGREEN);
        logo.setGraphic(text);
        logo.setBackground(new Background(new BackgroundFill(Color.WHITE, null, null)));

        this.status = new Label("状态");
        status.setPrefHeight(25);
        status.setAlignment(Pos.CENTER);
        status.setTextFill(Color.WHITE);

        AnchorPane root = new AnchorPane(progressBar, logo, status);
        AnchorPane.setBottomAnchor(progressBar, 0.0);
        AnchorPane.setRightAnchor(progressBar, 0.0);
        AnchorPane.setLeftAnchor(progressBar, 0.0);

        // Status and progress bar share the bottom 25 pixels; status was added later, so its white
        // text is drawn over the bar, and the logo fills everything above.
        AnchorPane.setBottomAnchor(status, 0.0);
        AnchorPane.setRightAnchor(status, 0.0);
        AnchorPane.setLeftAnchor(status, 0.0);


        AnchorPane.setBottomAnchor(logo, 25d);
        AnchorPane.setTopAnchor(logo, 0d);
        AnchorPane.setLeftAnchor(logo, 0d);
        AnchorPane.setRightAnchor(logo, 0d);

        Scene scene = new Scene(root, 800, 600);
        scene.setFill(Color.WHITE);

        primaryStage.setScene(scene);
        // TRANSPARENT drops the window decorations; the style has to be set before show().
        primaryStage.initStyle(StageStyle.TRANSPARENT);
        primaryStage.show();
        this.stage = primaryStage;
    }

    @Override
    public void handleProgressNotification(ProgressNotification info) {
        progressBar.setProgress(info.getProgress());
    }

    /**
     * Not an override; reached only through handleApplicationNotification.
     */
    public void handleLabelNotification(LabelNotification info) {
        status.setText(info.getLabel());
    }

    @Override
    public void handleStateChangeNotification(StateChangeNotification info) {
        //在应用的start方法调用之前进行关闭
        if (info.getType() == StateChangeNotification.Type.BEFORE_START) {
            // BEFORE_START arrives after the application's init() returns, so the splash stays up
            // for the whole Spring start-up.
            stage.close();
        }
    }

    @Override
    public void handleApplicationNotification(PreloaderNotification pn) {
        // Notifications of any other type are ignored.
        if (pn instanceof LabelNotification) {
            handleLabelNotification((LabelNotification) pn);
        }
    }


    /**
     * Lombok generates the getLabel() used above plus equals, hashCode and toString; the final
     * field gets no setter.
     */
    @Data
    public static class LabelNotification implements Preloader.PreloaderNotification {

        private final String label;

        public LabelNotification(String label) {
            this.label = label;
        }

    }

}
