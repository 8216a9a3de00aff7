/*
 * Enum editor backed by a Class token: the choices are the enum constants in declaration order,
 * and the empty instance is null, which shows the unset placeholder.
 */
package com.mirebex.customuniverse.gui.editor.type.java;

import java.util.Objects;

public class EnumInventory<E extends Enum<E>> extends GeneralEnumInventory<E> {

    public static <T extends Enum<T>> EnumInventory<T> getInstance(Class<T> clazz) {
        return new EnumInventory<>(clazz);
    }

    private final Class<E> clazz;

    public EnumInventory(Class<E> clazz) {
        this.clazz = clazz;
    }

    @Override public E[] values() {
        return clazz.getEnumConstants();
    }

    @Override public E emptyInstance() {
        return null;
    }

    @Override
    public E parse(Object o) {
        // A null input becomes "null"; names are compared case-insensitively, so "red" matches
        // RED, and with no match the result is null.
        String s = Objects.toString(o);
        for(E e : values()) {
            if(e.name().equalsIgnoreCase(s)) {
                return e;
            }
        }
        return null;
    }
}
