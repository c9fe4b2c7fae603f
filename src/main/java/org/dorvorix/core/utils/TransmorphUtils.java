package org.dorvorix.core.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Copies state between two objects of one class.
 */
public final class TransmorphUtils {

    private TransmorphUtils() {
    }

    /**
     * Copies every non-null field of source into target, so what source knows overwrites target
     * and what it lacks keeps target's value. Static and final fields are left alone.
     */
    public static <T> void inject(T source, T target) {
        Class<?> type = source.getClass();
        while (type != null && type != Object.class) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(source);
                    if (value != null) {
                        field.set(target, value);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            type = type.getSuperclass();
        }
    }
}
