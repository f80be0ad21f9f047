// Stand-in for B4A's runtime library (not served by any registry): written from this app's calls, over Android and Java.
package anywheresoftware.b4j.object;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** Calls any Java method by name through reflection; CreateEvent turns an interface's calls into B4A events. */
public class JavaObject extends AbsObjectWrapper<Object> {
    private Class<?> staticClass;

    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        staticClass = Class.forName(className);
        setObject(null);
        return this;
    }

    public JavaObject InitializeContext(BA ba) {
        setObject(ba.currentActivity() != null ? ba.currentActivity() : ba.context);
        return this;
    }

    public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
        for (java.lang.reflect.Constructor<?> c : Class.forName(className).getConstructors()) {
            if (fits(c.getParameterTypes(), args)) {
                setObject(c.newInstance(args));
                return this;
            }
        }
        throw new NoSuchMethodException(className + " constructor");
    }

    public Object RunMethod(String name, Object[] args) throws Exception {
        if (args == null)
            args = new Object[0];
        Object target = getObject();
        Class<?> c = target != null ? target.getClass() : staticClass;
        for (Method m : c.getMethods()) {
            if (m.getName().equals(name) && fits(m.getParameterTypes(), args)
                    && (target != null || Modifier.isStatic(m.getModifiers())))
                return m.invoke(target, args);
        }
        throw new NoSuchMethodException(c.getName() + "." + name);
    }

    /** An implementation of the interface whose every call raises eventPrefix_Event(MethodName, Args). */
    public Object CreateEvent(final BA ba, String interfaceName, String eventPrefix, final Object defaultReturn) throws ClassNotFoundException {
        final String event = eventPrefix + "_event";
        Class<?> i = Class.forName(interfaceName);
        return Proxy.newProxyInstance(i.getClassLoader(), new Class<?>[]{i}, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getDeclaringClass() == Object.class)
                    return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "event";
                // This stub always queues the event through raiseEventFromUI and returns
                // defaultReturn. B4A's CreateEvent raises the event at once and returns the event
                // sub's value when the sub gives one.
                ba.raiseEventFromUI(null, event, method.getName(), args);
                return defaultReturn;
            }
        });
    }

    static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length)
            return false;
        for (int i = 0; i < types.length; i++) {
            Class<?> t = box(types[i]);
            if (args[i] != null && !t.isInstance(args[i]))
                return false;
            if (args[i] == null && types[i].isPrimitive())
                return false;
        }
        return true;
    }

    static Class<?> box(Class<?> t) {
        if (!t.isPrimitive())
            return t;
        if (t == int.class) return Integer.class;
        if (t == boolean.class) return Boolean.class;
        if (t == long.class) return Long.class;
        if (t == float.class) return Float.class;
        if (t == double.class) return Double.class;
        if (t == char.class) return Character.class;
        if (t == byte.class) return Byte.class;
        return Short.class;
    }
}
