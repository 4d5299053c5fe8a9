/*
 * Checks ModulesProvider.loadModule against folders under the modules dir once ModuleResource has
 * been initialised with the application. A module with no files stays unloaded, sets no class
 * loader and is cached by id. A one-byte dex without a description makes loading throw and also
 * leaves the module unloaded.
 */
package com.bralevo.gameplatform.dynamicload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Application;

import com.bralevo.nativeclient.utils.DexClassLoaderProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The module loader: a game module is its folder under the modules dir, with its code (dex) and its description. */
@RunWith(RobolectricTestRunner.class)
public class ModulesProviderTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Must run before any module lookup, because the modules dir is resolved through it.
        ModuleResource.Companion.init(app);
    }

    @Test
    public void moduleWithoutCodeIsNotLoaded() {
        ModulesProvider.INSTANCE.loadModule("nocode", app);

        ModuleResource module = ModulesProvider.INSTANCE.getModuleById(app, "nocode");
        assertFalse(module.isLoaded());
        assertFalse(DexClassLoaderProvider.getInstance().hasDexClassLoader());
        // The same instance on a second lookup shows that modules are cached by id.
        assertSame(module, ModulesProvider.INSTANCE.getModuleById(app, "nocode"));
    }

    @Test
    public void moduleWithCodeButNoDescriptionIsBroken() throws Exception {
        File dir = new File(ModuleResource.Companion.getModulesDir(app), "broken");
        dir.mkdirs();
        // Only a file named with DEX_FILE_EXT needs to exist; its single byte's content plays no
        // part.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "broken" + ModuleResource.DEX_FILE_EXT))) {
            out.write(1);
        }

        try {
            ModulesProvider.INSTANCE.loadModule("broken", app);
            // fail throws an AssertionError, which is not a RuntimeException, so the catch below
            // cannot swallow it.
            fail("a module without its description must not load");
        } catch (RuntimeException e) {
            assertEquals("Module is broken: broken", e.getMessage());
        }
        assertFalse(ModulesProvider.INSTANCE.getModuleById(app, "broken").isLoaded());
    }
}
