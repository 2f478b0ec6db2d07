// Stands in for Android's GLImpl, whose class initializer calls natives that don't exist off a
// phone. The game draws through GLES20 (see host.ShadowGpu), never through this class.
package com.google.android.gles_jni;

public class GLImpl {
}
