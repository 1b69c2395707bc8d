/*
 * Drives the binding checks through the Spring context: the view of BindController is loaded once
 * on the FX thread, then each test changes a field or a control and checks the other side. It also
 * checks which property class the propertyFactoryManager bean builds for each type, and that a
 * controller marking a missing node fails to load.
 */
package cn.caldaza.jfxtest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.caldaza.jfx.context.JFXContextHolder;
import cn.caldaza.jfx.factory.PropertyFactory;
import cn.caldaza.jfx.mananger.FxmlManager;
import cn.caldaza.jfxtest.BindController.MissingController;
import cn.caldaza.jfxtest.BindController.NameProperty;
import cn.caldaza.jfxtest.BindController.Person;
import cn.caldaza.jfxtest.BindController.PersonFactory;

import java.util.Map;
import java.util.concurrent.ExecutionException;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ListProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleListProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.Parent;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;

import javax.annotation.Resource;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Jobs 5, 6 and 7: controller fields and models bound to the controls of Bind.fxml.
 */
class BindTest extends FxTest {
    /**
     * Static so the view loaded before the first test is reused by the rest, since JUnit makes a
     * new test instance for each method.
     */
    static Parent root;
    @Resource
    FxmlManager fxmlManager;
    @Resource
    BindController bound;
    @Resource
    PersonFactory personFactory;
    @Resource(name = "propertyFactoryManager")
    PropertyFactory propertyFactory;

    @BeforeEach
    void load() throws Exception {
        if (root == null) {
            // loadPane runs through fx, so on the FX thread, with its result handed back to this
            // thread.
            root = fx(() -> fxmlManager.loadPane(BindController.class));
        }
    }

    @Test
    void fieldsFollowTheirControls() {
        TextField name = JFXContextHolder.lookup(root, "#name");
        // Checks both directions: a field change shows in the TextField, and typed text shows in
        // the field.
        bound.userName.set("Ann");
        assertEquals("Ann", name.getText());
        name.setText("Bob");
        assertEquals("Bob", bound.userName.get());

        // One field, two marks: agree both selects the CheckBox and disables the title Label.
        bound.agree.set(true);
        assertTrue(((CheckBox) JFXContextHolder.lookup(root, "#agree")).isSelected());
        Label title = JFXContextHolder.lookup(root, "#title");
        assertTrue(title.isDisable());
        bound.caption.set("Caption");
        assertEquals("Caption", title.getText());

        ((ComboBox<String>) JFXContextHolder.lookup(root, "#combo")).setValue("one");
        // The ComboBox value flows back into choice.
        assertEquals("one", bound.choice.get());
        ObservableList<String> items = FXCollections.observableArrayList("a", "b");
        bound.items.set(items);
        // assertSame, not assertEquals: the ListView must hold the very list set on the property.
        assertSame(items, ((ListView<String>) JFXContextHolder.lookup(root, "#list")).getItems());

        ((TextField) JFXContextHolder.lookup(root, "#nick")).setText("Nick");
        // The plain String field is written directly, so it is read without get().
        assertEquals("Nick", bound.nick);
    }

    @Test
    void modelsAreMadeAndBoundFieldByField() {
        // PersonFactory records what it built, so this proves chosen came from the factory named
        // in its BindModel.
        assertSame(personFactory.made, bound.chosen);
        ((TextField) JFXContextHolder.lookup(root, "#name")).setText("Cy");
        ((TextField) JFXContextHolder.lookup(root, "#nick")).setText("C");
        // Both models must follow the same controls, whichever factory made them.
        for (Person person : new Person[]{bound.person, bound.chosen}) {
            assertEquals("Cy", person.name.get());
            assertEquals("C", person.nick);
        }
    }

    @Test
    void propertiesAreMadeForTheirType() {
        // Each abstract property type must map to the expected Simple class, and NameProperty to
        // itself through the custom factory.
        Map.of(IntegerProperty.class, SimpleIntegerProperty.class,
                ListProperty.class, SimpleListProperty.class,
                ObjectProperty.class, SimpleObjectProperty.class,
                NameProperty.class, NameProperty.class)
                .forEach((type, made) -> assertEquals(made, propertyFactory.getInstance(type).getClass()));
    }

    @Test
    void aMissingNodeStopsTheView() {
        // fx surfaces the failure as FutureTask.get's ExecutionException, whose cause is the
        // exception thrown by loadPane.
        ExecutionException failure = assertThrows(ExecutionException.class,
                () -> fx(() -> fxmlManager.loadPane(MissingController.class)));
        // The message must end with the unknown id, none.
        assertEquals("绑定的节点不存在:none", failure.getCause().getMessage());
    }
}
