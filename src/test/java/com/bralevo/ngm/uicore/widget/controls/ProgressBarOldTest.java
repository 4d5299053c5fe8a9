/*
 * Checks where ProgressBarOld cuts its bar image from when the bar slice lies inside a larger
 * sheet. Images are java.lang.reflect.Proxy instances of Image.Region that keep their bounds in an
 * array and model subImage. This lets the test read back the region the bar passes to drawImage.
 * The bar gets a slice at 40, 10 (20 by 5) of a 100 by 50 sheet, a value of 50 and a size of 100
 * by 5. The first region drawn must then start at 40, 10 and be 10 wide.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.ngm.uicore.graphic.G2DRootStub;
import com.bralevo.ngm.uicore.platform.stub.HeadlessEngineAccess;
import com.bralevo.ngm.uicore.resources.Slice;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import playn.core.Image;

import static org.junit.Assert.assertEquals;

public class ProgressBarOldTest {

    @BeforeClass
    public static void boot() throws Exception {
        HeadlessEngineAccess.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        HeadlessEngineAccess.stop();
    }

    /** An image with the given bounds: a sheet (parent null) or a part of one; as with PlayN regions, a part of a part is cut from the sheet. */
    private static Image.Region image(final Image.Region parent, final float... bounds) {
        return (Image.Region) Proxy.newProxyInstance(Image.class.getClassLoader(), new Class<?>[]{Image.Region.class}, new InvocationHandler() {
            @Override
            public Object invoke(Object self, Method method, Object[] args) {
                switch (method.getName()) {
                    case "subImage":
                        float x = (Float) args[0], y = (Float) args[1], w = (Float) args[2], h = (Float) args[3];
                        // A part of a part adds its own x and y and asks its parent, so the result
                        // is always cut from the sheet. For example, a part at 40, 10 asked for
                        // (2, 3, 5, 5) asks the sheet for (42, 13, 5, 5). A sheet, which has no
                        // parent, makes a new part with itself as the parent.
                        return parent != null ? parent.subImage(bounds[0] + x, bounds[1] + y, w, h) : image((Image.Region) self, x, y, w, h);
                    case "setBounds":
                        for (int i = 0; i < 4; i++) {
                            bounds[i] = (Float) args[i];
                        }
                        return null;
                    case "x": return bounds[0];
                    case "y": return bounds[1];
                    case "width": return bounds[2];
                    case "height": return bounds[3];
                    case "isReady": return true;
                    // identityHashCode and reference equality let the proxies sit in collections
                    // and be compared like ordinary objects.
                    case "hashCode": return System.identityHashCode(self);
                    case "equals": return self == args[0];
                    default:
                        Class<?> type = method.getReturnType();
                        // Any other method returns the zero of its primitive return type, or null.
                        // A null returned for a primitive would throw when the proxy unboxes it.
                        return type == boolean.class ? (Object) false : type == float.class ? (Object) 0f : type == int.class ? (Object) 0 : null;
                }
            }
        });
    }

    /** A bar slice at 40, 10 of a shared sheet is drawn from 40, 10 of the sheet, not from its corner. */
    @Test
    public void aBarSliceInsideASheetIsCutAtItsPlace() {
        final List<Image> drawn = new ArrayList<>();
        ProgressBarOld bar = new ProgressBarOld();
        bar.setBarSlice(new Slice(image(null, 0, 0, 100, 50), 40, 10, 20, 5));
        bar.setValue(50);
        bar.resize(100, 5);
        bar.paint(new G2DRootStub() {
            @Override
            public void drawImage(Image image, float x, float y, float width, float height) {
                drawn.add(image);
            }
        });
        // The first drawImage call is taken to be the bar's.
        Image.Region region = (Image.Region) drawn.get(0);
        assertEquals(40f, region.x(), 0f);
        assertEquals(10f, region.y(), 0f);
        assertEquals(10f, region.width(), 0f);
    }
}
