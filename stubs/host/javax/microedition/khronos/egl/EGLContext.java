// Stands in for Android's EGLContext on the tests' class path: the real one hands out EGLImpl,
// whose natives don't exist off a phone. This one hands out an EGL10 that answers every call with
// success and reports one config (what libGDX checks before it asks for OpenGL ES 2.0).
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
			new Class<?>[] { EGL10.class }, (proxy, method, args) -> {
				// This reports one config but leaves the configs array unfilled, unlike real EGL,
				// which stores the matching configs in it.
				if (method.getName().equals("eglChooseConfig") && args[4] != null)
					((int[]) args[4])[0] = 1;
				Class<?> type = method.getReturnType();
				return type == boolean.class ? Boolean.TRUE : type == int.class ? EGL10.EGL_SUCCESS : null;
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
