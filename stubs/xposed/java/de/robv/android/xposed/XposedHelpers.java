/*
 * Stand-in for the Xposed framework's API, which no registry serves: only the members this module
 * calls. See README.md, "Stand-ins".
 */
package de.robv.android.xposed;

import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/** Reflection on the target app's classes, by name, with arguments matched as Java would. */
public final class XposedHelpers {

    private XposedHelpers() {
    }

    public static Class<?> findClass(String className, ClassLoader classLoader) {
        try {
            return Class.forName(className, false, classLoader);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError(className).initCause(e);
        }
    }

    public static int getStaticIntField(Class<?> clazz, String fieldName) {
        return (Integer) getStaticObjectField(clazz, fieldName);
    }

    public static Object getStaticObjectField(Class<?> clazz, String fieldName) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(null);
            } catch (NoSuchFieldException e) {
                // declared further up, if anywhere
            } catch (IllegalAccessException e) {
                throw unchecked(e);
            }
        }
        throw new NoSuchFieldError(clazz.getName() + "#" + fieldName);
    }

    public static Object callMethod(Object obj, String methodName, Object... args) {
        return invoke(findMethodBestMatch(obj.getClass(), methodName, args), obj, args);
    }

    public static Object callStaticMethod(Class<?> clazz, String methodName, Object... args) {
        return invoke(findMethodBestMatch(clazz, methodName, args), null, args);
    }

    public static Object newInstance(Class<?> clazz, Object... args) {
        Constructor<?> best = null;
        for (Constructor<?> c : clazz.getDeclaredConstructors()) {
            if (fits(c.getParameterTypes(), args)
                    && (best == null || moreSpecific(c.getParameterTypes(), best.getParameterTypes()))) {
                best = c;
            }
        }
        if (best == null) throw new NoSuchMethodError(clazz.getName() + "#<init>" + Arrays.toString(args));
        try {
            best.setAccessible(true);
            return best.newInstance(args);
        } catch (InvocationTargetException e) {
            throw unchecked(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw unchecked(e);
        }
    }

    /**
     * The method that Java would call with these arguments: declared by the class or a superclass,
     * a boxed argument fitting its primitive, null fitting any object, the most specific one first.
     */
    public static Method findMethodBestMatch(Class<?> clazz, String methodName, Object... args) {
        Method best = null;
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(methodName) && fits(m.getParameterTypes(), args)
                        && (best == null || moreSpecific(m.getParameterTypes(), best.getParameterTypes()))) {
                    best = m;
                }
            }
        }
        if (best == null) throw new NoSuchMethodError(clazz.getName() + "#" + methodName + Arrays.toString(args));
        best.setAccessible(true);
        return best;
    }

    private static Object invoke(Method method, Object obj, Object[] args) {
        try {
            return method.invoke(obj, args);
        } catch (InvocationTargetException e) {
            throw unchecked(e.getCause());
        } catch (IllegalAccessException e) {
            throw unchecked(e);
        }
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length) return false;
        for (int i = 0; i < types.length; i++) {
            if (args[i] == null ? types[i].isPrimitive() : !wrap(types[i]).isInstance(args[i])) return false;
        }
        return true;
    }

    /** Whether parameters a are narrower than b (an override, with the same ones, is not). */
    private static boolean moreSpecific(Class<?>[] a, Class<?>[] b) {
        for (int i = 0; i < a.length; i++) {
            if (!wrap(b[i]).isAssignableFrom(wrap(a[i]))) return false;
        }
        return !Arrays.equals(a, b);
    }

    private static Class<?> wrap(Class<?> type) {
        return type.isPrimitive() ? MethodType.methodType(type).wrap().returnType() : type;
    }

    /** An unchecked form of t, to throw from a call that declares nothing. */
    static RuntimeException unchecked(Throwable t) {
        if (t instanceof Error) throw (Error) t;
        return t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
    }
}
