/*
 * Reflective helpers that find JavaBean accessors through the "get" and "set" naming pattern and
 * load classes by name. getSetter depends on getGetter, so a property can only be set here when a
 * public no-argument getter also exists.
 */
package com.github.brinodor.yak4j;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public final class BeanUtils {
    private BeanUtils() {
        // prevent instantiation because all methods are static
    }

    public static Method getGetter(Object object, String field) throws NoSuchMethodException {
        // For field "name" this looks up public getName(). Boolean getters named with "is" are not
        // found and raise NoSuchMethodException.
        return object.getClass().getMethod("get" + StringUtils.capitalize(field));
    }

    public static Object getProperty(Object object, String field) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        return getGetter(object, field).invoke(object);
    }

    public static Method getSetter(Object object, String field) throws NoSuchMethodException {
        Method getter = getGetter(object, field);
        // The setter must take exactly the getter's return type; for example, getAge() returning
        // Integer requires setAge(Integer).
        return object.getClass().getMethod("set" + StringUtils.capitalize(field), getter.getReturnType());
    }

    public static void setProperty(Object object, String field, Object value) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        getSetter(object, field).invoke(object, value);
    }

    public static boolean isSetter(Method method) {
        // Decided by name prefix and parameter count only, so any one-argument method starting
        // with "set" counts, whether or not a matching getter exists.
        return method.getName().startsWith("set") && method.getParameterCount() == 1;
    }

    public static Optional<Class> classForName(String name) {
        try {
            return Optional.ofNullable(Class.forName(name));
        } catch (ClassNotFoundException e) {
            // A missing class is printed and turned into an empty Optional instead of an
            // exception.
            e.printStackTrace();
            return Optional.empty();
        }
    }
}
