// Stand-in for the GL host: a GL10 with no GPU behind it. Nothing is drawn; glGenTextures hands
// out fresh ids; every other call does nothing and answers zero.
package glhost;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public class StubGL {
	public static GL10 create() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				new InvocationHandler() {
					int nextId = 1;

					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("glGenTextures") && args[1] instanceof int[]) {
							int[] ids = (int[]) args[1];
							for (int i = 0; i < (Integer) args[0]; i++)
								ids[(Integer) args[2] + i] = nextId++;
						}
						Class<?> type = method.getReturnType();
						if (type == int.class)
							return 0;
						if (type == boolean.class)
							return false;
						return null;
					}
				});
	}
}
