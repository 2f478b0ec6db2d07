// Stands in for the phone's GPU: Robolectric's GLES20 natives answer 0 or null, so shaders would
// never compile and libGDX would find no GL version. This shadow answers that shaders compile and
// link and that the GPU speaks OpenGL ES 2.0; Robolectric's ShadowGLES20 keeps its ids.
package host;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

@Implements(GLES20.class)
public class ShadowGpu extends ShadowGLES20 {
	static final String VERSION = "OpenGL ES 2.0";

	@Implementation
	protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
		params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
	}

	@Implementation
	protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
		params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
	}

	/**
	 * Every name, GL_VENDOR and GL_EXTENSIONS included, gets the version string here, unlike
	 * GLES20, which answers each name with its own string.
	 */
	@Implementation
	protected static String glGetString(int name) {
		return VERSION;
	}
}
