/*
 * Describes the device's human interface hardware and builds matching input objects for an
 * EventManager. Subclasses choose the pointer implementation and state whether mouse and touch are
 * present. Keyboard support defaults to true, and createKeyboard returns a plain Keyboard unless
 * overridden. featureInfo writes the three flags into the feature's info object, and the Regular,
 * Mouse and Touch variants pair RegularPointer, MousePointer and TouchPointer with their own
 * flags.
 */
package com.bralevo.ngm.uicore.platform.device.features;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.events.manager.EventManager;
import com.bralevo.ngm.uicore.events.manager.keyboard.Keyboard;
import com.bralevo.ngm.uicore.events.manager.pointers.AbstractPointer;
import com.bralevo.ngm.uicore.events.manager.pointers.MousePointer;
import com.bralevo.ngm.uicore.events.manager.pointers.RegularPointer;
import com.bralevo.ngm.uicore.events.manager.pointers.TouchPointer;
import com.bralevo.ngm.uicore.platform.device.Feature;

/**
 * Human Interface Device
 */
public abstract class HID extends Feature {

    public abstract AbstractPointer createPointer(EventManager manager);

    public abstract boolean supportMouse();

    public abstract boolean supportTouch();

    public boolean supportKeyboard() {
        return true;
    }

    @Override
    public String getTitle() {
        return "HID";
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    /**
     * Adds the touch, mouse and keyboard flags after the base entries; for example, a Touch
     * instance records touch true, mouse false and keyboard true.
     */
    @Override
    protected void featureInfo(JMObject<JMNode> info) {
        super.featureInfo(info);
        info.put("touch", supportTouch());
        info.put("mouse", supportMouse());
        info.put("keyboard", supportKeyboard());
    }
    
    public Keyboard createKeyboard(EventManager manager) {
    	return new Keyboard(manager);
    }

    /**
     * Reports both mouse and touch as present and creates a RegularPointer.
     */
    public static class Regular extends HID {

        @Override
        public AbstractPointer createPointer(EventManager manager) {
            return new RegularPointer(manager);
        }
        
        @Override
        public boolean supportMouse() {
            return true;
        }

        @Override
        public boolean supportTouch() {
            return true;
        }
    }

    /**
     * Mouse only: touch is reported absent.
     */
    public static class Mouse extends HID {

        @Override
        public AbstractPointer createPointer(EventManager manager) {
            return new MousePointer(manager);
        }

        @Override
        public boolean supportMouse() {
            return true;
        }

        @Override
        public boolean supportTouch() {
            return false;
        }
    }

    /**
     * Touch only: mouse is reported absent.
     */
    public static class Touch extends HID {

        @Override
        public AbstractPointer createPointer(EventManager manager) {
            return new TouchPointer(manager);
        }

        @Override
        public boolean supportMouse() {
            return false;
        }

        @Override
        public boolean supportTouch() {
            return true;
        }
    }
    
}
