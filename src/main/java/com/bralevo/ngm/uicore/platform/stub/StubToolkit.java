/*
 * Supplies the headless stub platform's parts through the factory methods that PlatformToolkit
 * declares. Each factory answers a new object on every call. Only local storage is customised;
 * everything else about storage comes from the PlatformStorages base.
 */
package com.bralevo.ngm.uicore.platform.stub;

import com.bralevo.ngm.uicore.platform.PlatformToolkit;
import com.bralevo.ngm.uicore.platform.services.ServiceProvider;
import com.bralevo.ngm.uicore.platform.storages.DefaultStorage;
import com.bralevo.ngm.uicore.platform.storages.PlatformStorages;
import com.bralevo.ngm.uicore.platform.stub.widgets.PlatformWidgetsStub;
import com.bralevo.ngm.uicore.platform.widgets.PlatformWidgets;
import com.bralevo.ngm.uicore.stage.views.ViewBinder;
import com.bralevo.ngm.uicore.stage.views.ViewBinderReflection;
import com.bralevo.ngm.uicore.utils.storage.Storage;

/**
 * The toolkit of the headless stub platform: it runs on a JVM, binds views by reflection, has
 * the stub platform widgets, no platform services, and keeps local storage in memory.
 */
public class StubToolkit extends PlatformToolkit {

    @Override
    public Type getType() {
        // Reports a plain JVM platform, the same type a desktop toolkit would report.
        return Type.JAVA;
    }

    @Override
    protected ViewBinder createViewBinder() {
        // Views are bound by reflection because the stub has no generated binders.
        return new ViewBinderReflection();
    }

    @Override
    protected PlatformWidgets createNativeWidgets() {
        return new PlatformWidgetsStub();
    }

    @Override
    protected ServiceProvider createServiceProvider() {
        // A bare ServiceProvider with nothing registered.
        return new ServiceProvider();
    }

    @Override
    protected PlatformStorages createStorages() {
        // An anonymous subclass that overrides only the local storage factory and leaves every
        // other storage to the base class.
        return new PlatformStorages() {
            @Override
            protected Storage createLocalStorage() {
                return new DefaultStorage();
            }
        };
    }
}
