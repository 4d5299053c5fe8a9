package com.bralevo.ngm.uicore.graphic.fill.gradients;

import org.junit.Test;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import playn.core.Canvas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class ColorStopsTest {

    /** A gradient spec is read colour by colour (hex, rgba(...), names) with percent or plain positions. */
    @Test
    public void readsColoursAndPositions() {
        ColorStops stops = new ColorStops("#ff0000 0.2, rgba(0,0,255,1) 50%, white 100%");
        assertArrayEquals(new int[]{0xFFFF0000, 0xFF0000FF, 0xFFFFFFFF}, stops.getColors());
        assertArrayEquals(new float[]{0.2f, 0.5f, 1f}, stops.getPositions(), 1e-4f);
    }

    /** A linear gradient drawn, given a new end and drawn again at the same size, is built again to the new end. */
    @Test
    public void aLinearGradientWithANewEndIsBuiltAgainAtTheSameSize() {
        final List<Float> ends = new ArrayList<>();
        LinearGradient gradient = new LinearGradient(new ColorStops("red 0, blue 1")) {
            @Override
            protected playn.core.Gradient createCache(ColorStops stops, float width, float height) {
                ends.add(toX(width));
                return new playn.core.Gradient() {};
            }
        };
        Canvas canvas = (Canvas) Proxy.newProxyInstance(Canvas.class.getClassLoader(), new Class<?>[]{Canvas.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return null;
                    }
                });
        gradient.applyTo(canvas, 200, 50);
        gradient.setTo(50, 0);
        gradient.applyTo(canvas, 200, 50);
        assertEquals(Arrays.asList(200f, 50f), ends);
    }
}
