/*
 * Declares a collection-like resource of items configured from a JMObject node. Its nested
 * ItemLink ties one owner to one bundle and keeps the owner's membership in step with the link's
 * bundle and its linked flag. Changes can arrive either through setBundle or through the
 * observable bundle property; both end in updateBundle, which leaves the old bundle and joins the
 * new one only while linked.
 */
package com.bralevo.ngm.uicore.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.resources.ConfigurableResource;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.Property;
import com.bralevo.utils.reflection.Dynamic;

@Dynamic(Dynamic.Type.INHERITORS)
public interface WidgetBundle<T> extends ConfigurableResource {

    void addItem(T item);

    void removeItem(T item);

    void removeAll();

    boolean contains(T item);

    int size();

    @Override
    void setup(JMObject<JMNode> config);
    
    abstract class ItemLink<T> {

        private boolean linked = true;
        private Property<WidgetBundle<T>> bundle;
        /**
         * The current bundle. It is read by getBundle and kept separate from the lazily created
         * property.
         */
        private WidgetBundle<T> _bundle;

        public abstract T getOwner();
        
        public WidgetBundle<T> getBundle() {
            return _bundle;
        }

        public void setBundle(WidgetBundle<T> bundle) {
            // Until bundleProperty() has been called, the change is applied directly. After that,
            // it goes through the property so that listeners see it.
            if (this.bundle == null) {
                updateBundle(bundle);
            } else {
                this.bundle.setValue(bundle);
            }
        }

        public Property<? extends WidgetBundle<T>> bundleProperty() {
            if (bundle == null) {
                // The property starts with the current bundle. Its invalidate hook runs
                // updateBundle, so membership changes before listeners are notified.
                bundle = new ObjectProperty<WidgetBundle<T>>(_bundle) {
                    @Override
                    protected void invalidate() {
                        updateBundle(getValue());
                        super.invalidate();
                    }
                };
            }
            return bundle;
        }

        protected void updateBundle(WidgetBundle<T> bundle) {
            WidgetBundle<T> old = getBundle();
            T owner = getOwner();
            // The owner leaves the old bundle only if it is in it, and it joins the new one only
            // while linked and absent. Setting the same bundle again therefore removes the owner
            // and adds it back.
            if (old != null && old.contains(owner)) {
                old.removeItem(owner);
            }
            if (bundle != null && isLinked() && !bundle.contains(owner)) {
                bundle.addItem(owner);
            }
            _bundle = bundle;
        }

        public boolean hasBundle() {
            return getBundle() != null;
        }

        public boolean isLinked() {
            return linked;
        }

        public void setLinked(boolean linked) {
            if (this.linked == linked) {
                return;
            }
            // Membership follows the flag at once: linking adds the owner to the current bundle,
            // and unlinking removes it. With no bundle, nothing changes.
            this.linked = linked;
            invalidateLinked();
        }

        protected void invalidateLinked() {
            WidgetBundle<T> bundle = getBundle();
            if (bundle == null) {
                return;
            }
            T owner = getOwner();
            if (isLinked()) {
                if (!bundle.contains(owner)) {
                    bundle.addItem(owner);
                }
            } else {
                if (bundle.contains(owner)) {
                    bundle.removeItem(owner);
                }
            }
        }

    }

}
