// Device stand-in: the phone's GPU. Each GL call is accepted and draws nothing; object names are
// handed out in turn, and every shader compiles and every program links.
package com.talvato.spinner.device;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

final class Gpu {
	private static final AtomicInteger lastName = new AtomicInteger();

	private Gpu() {
	}

	static GL20 gl20() {
		return create(GL20.class);
	}

	static GL10 gl10() {
		return create(GL10.class);
	}

	private static <T> T create(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
				(proxy, method, args) -> call(method, args)));
	}

	private static Object call(Method method, Object[] args) {
		String name = method.getName();
		Class<?> returned = method.getReturnType();
		if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
			int status = name.equals("glGetShaderiv") ? GL20.GL_COMPILE_STATUS : GL20.GL_LINK_STATUS;
			((IntBuffer) args[2]).put(0, (Integer) args[1] == status ? 1 : 0);
			return null;
		}
		if (returned == int.class) {
			return name.startsWith("glGen") || name.startsWith("glCreate") ? lastName.incrementAndGet() : 0;
		}
		// Every string, even glGetString's version, comes back empty here, whereas a real driver
		// returns its version and vendor text.
		if (returned == String.class) {
			return "";
		}
		if (returned == boolean.class) {
			return false;
		}
		if (returned == float.class) {
			return 0f;
		}
		return null;
	}
}
