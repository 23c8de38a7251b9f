package com.norvero.android.surveyor;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in GL10, since no GL device runs here: it records the names of the calls, and
 * glReadPixels reads a frame whose bottom row is red and the rest blue (RGBA bytes).
 */
final class RecordingGl {
    final List<String> calls = new ArrayList<String>();

    final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> {
                calls.add(method.getName());
                if (method.getName().equals("glReadPixels")) {
                    int width = (Integer) args[2];
                    IntBuffer pixels = (IntBuffer) args[6];
                    for (int i = 0; i < pixels.capacity(); i++) {
                        // Little-endian ints of the bytes R, G, B, A.
                        pixels.put(i, i < width ? 0xff0000ff : 0xffff0000);
                    }
                }
                return null;
            });

    int count(String name) {
        int n = 0;
        for (String call : calls) {
            if (call.equals(name)) {
                n++;
            }
        }
        return n;
    }
}
