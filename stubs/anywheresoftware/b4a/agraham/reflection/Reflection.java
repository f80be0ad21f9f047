// Stand-in for B4A's runtime library (not served by any registry): written from this app's calls, over Android and Java.
package anywheresoftware.b4a.agraham.reflection;

/** Calls a method of Target by name, with its parameter types given by name ("java.lang.int" for int). */
public class Reflection {
    public Object Target;

    public Object RunMethod(String name) throws Exception {
        return RunMethod4(name, new Object[0], new String[0]);
    }

    /** The argument is given as a string and converted to its type. */
    public Object RunMethod2(String name, String arg, String type) throws Exception {
        // Only int and boolean map to primitives here; the Reflection library also maps other
        // primitive names such as java.lang.float.
        Class<?> t = type(type);
        Object a = t == boolean.class ? (Object) Boolean.parseBoolean(arg) : t == int.class ? (Object) Integer.parseInt(arg) : arg;
        return RunMethod4(name, new Object[]{a}, new String[]{type});
    }

    public Object RunMethod4(String name, Object[] args, String[] types) throws Exception {
        Class<?>[] t = new Class<?>[types.length];
        for (int i = 0; i < types.length; i++)
            t[i] = type(types[i]);
        return Target.getClass().getMethod(name, t).invoke(Target, args);
    }

    private static Class<?> type(String name) throws ClassNotFoundException {
        if (name.equals("java.lang.int"))
            return int.class;
        if (name.equals("java.lang.boolean"))
            return boolean.class;
        return Class.forName(name);
    }
}
