/*
 * BindTest loads this controller's view and checks each field against a control: ids given
 * outright, a second attribute on one field, a custom property type, a plain String, and two
 * models made by different factories. MissingController reuses the same view with an id the test
 * expects to be absent.
 */
package cn.caldaza.jfxtest;

import cn.caldaza.jfx.annotations.BindModel;
import cn.caldaza.jfx.annotations.BindProperty;
import cn.caldaza.jfx.annotations.JFXController;
import cn.caldaza.jfx.factory.BeanFactory;
import cn.caldaza.jfx.factory.PropertyFactory;

import java.util.function.Supplier;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ListProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.Property;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

import org.springframework.stereotype.Component;

/**
 * View Bind.fxml: fields bound to its controls, and the beans the binding uses.
 */
@JFXController
class BindController {
    @BindProperty(fxmlId = "name")
    StringProperty userName;
    /**
     * agree carries two marks: BindTest expects the one without fxmlId to reach the CheckBox
     * #agree, its own field name, and the second to drive #title's disable state.
     */
    @BindProperty
    @BindProperty(fxmlId = "title", attributeName = "disable")
    BooleanProperty agree;
    /**
     * caption shares #title with agree; its NameProperty type is made by NamePropertyFactory.
     */
    @BindProperty(fxmlId = "title")
    NameProperty caption;
    @BindProperty(fxmlId = "combo")
    ObjectProperty<String> choice;
    @BindProperty(fxmlId = "list")
    ListProperty<String> items;
    /**
     * A plain String rather than a property; BindTest expects text typed into #nick to be written
     * into it.
     */
    @BindProperty
    String nick = "";
    /**
     * Made by the default factory; BindTest expects its name and nick to follow #name and #nick.
     */
    @BindModel
    Person person;
    /**
     * Same as person, but the instance must come from PersonFactory.
     */
    @BindModel(beanFactoryType = PersonFactory.class)
    Person chosen;

    public static class NameProperty extends SimpleStringProperty {
    }

    /** A custom PropertyFactory: it makes NameProperty, its class's first type argument. */
    @Component
    static class NamePropertyFactory implements Supplier<NameProperty>, PropertyFactory {
        @Override
        public NameProperty get() {
            return new NameProperty();
        }

        /**
         * Ignores type and returns a fresh NameProperty each time, so this factory serves only
         * that one type.
         */
        @Override
        @SuppressWarnings("unchecked")
        public <P extends Property> P getInstance(Class<?> type) {
            return (P) get();
        }
    }

    static class Person {
        StringProperty name;
        String nick;
    }

    @Component
    static class PersonFactory implements BeanFactory {
        /**
         * Remembers the last bean built, which the test compares with BindController.chosen.
         */
        Object made;

        @Override
        public <T> T getBean(Class<T> type) {
            // Builds through the interface's default reflective getBean, then records the result.
            T bean = BeanFactory.super.getBean(type);
            made = bean;
            return bean;
        }
    }

    @JFXController(fxmlPath = "Bind")
    static class MissingController {
        @BindProperty(fxmlId = "none")
        StringProperty none;
    }
}
