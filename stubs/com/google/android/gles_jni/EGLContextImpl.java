// Stand-in for the device's EGL context (android-all's builds a native GLImpl): holds a handle and hands out the GL10 stand-in.
package com.google.android.gles_jni;

import com.ixvoZo.inTheCrowd.stub.DeviceGL;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long ctx) { mEGLContext = ctx; }

    public GL getGL() { return DeviceGL.gl10(); }

    public boolean equals(Object o) { return o instanceof EGLContextImpl c && c.mEGLContext == mEGLContext; }

    public int hashCode() { return Long.hashCode(mEGLContext); }
}
