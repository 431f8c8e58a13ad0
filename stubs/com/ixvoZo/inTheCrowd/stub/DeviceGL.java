// Stand-in for the device's GL: GL10/GL20 proxies that draw nothing, hand out fresh ids, say "OpenGL ES 2.0" and report every shader compiled and linked.
package com.ixvoZo.inTheCrowd.stub;

import static com.badlogic.gdx.graphics.GL20.*;

import com.badlogic.gdx.graphics.GL20;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;
import javax.microedition.khronos.opengles.GL10;

public final class DeviceGL {
    private static final AtomicInteger IDS = new AtomicInteger();

    private DeviceGL() {}

    public static GL20 gl20() { return proxy(GL20.class); }

    public static GL10 gl10() { return proxy(GL10.class); }

    private static <T> T proxy(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(DeviceGL.class.getClassLoader(), new Class<?>[] {type}, DeviceGL::answer));
    }

    private static Object answer(Object self, Method m, Object[] a) {
        String n = m.getName();
        Class<?> r = m.getReturnType();
        Object last = a == null ? null : a[a.length - 1];
        switch (n) {
            case "equals": return self == a[0];
            case "hashCode": return System.identityHashCode(self);
            case "toString": return "DeviceGL";
            // Only GL_VERSION gets an answer here; vendor, renderer and extensions come back
            // empty, unlike real GL.
            case "glGetString": return (int) a[0] == GL_VERSION ? "OpenGL ES 2.0" : "";
            case "glCheckFramebufferStatus": return GL_FRAMEBUFFER_COMPLETE;
            case "glGetShaderiv", "glGetProgramiv", "glGetIntegerv":
                if (last instanceof IntBuffer b) b.put(b.position(), value((int) a[a.length - 2]));
                return null;
        }
        if ((n.startsWith("glCreate") || n.startsWith("glGen")) && r == int.class) return IDS.incrementAndGet();
        if (n.startsWith("glGen") && last instanceof IntBuffer b) {
            for (int i = 0; i < (int) a[0]; i++) b.put(b.position() + i, IDS.incrementAndGet());
            return null;
        }
        return r.isPrimitive() && r != void.class ? Array.get(Array.newInstance(r, 1), 0) : r == String.class ? "" : null;
    }

    private static int value(int pname) {
        switch (pname) {
            // Shaders and programs always report success whatever their source, so real compile or
            // link errors never surface.
            case GL_COMPILE_STATUS, GL_LINK_STATUS, GL_VALIDATE_STATUS: return GL_TRUE;
            case GL_MAX_TEXTURE_SIZE: return 4096;
            case GL_MAX_TEXTURE_IMAGE_UNITS, GL_MAX_VERTEX_ATTRIBS: return 16;
            default: return 0; // GL_ACTIVE_ATTRIBUTES / GL_ACTIVE_UNIFORMS / log lengths
        }
    }
}
