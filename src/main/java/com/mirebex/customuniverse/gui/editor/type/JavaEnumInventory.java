/*
 * Lists the constants of a Java enum class as clickable choices, in declaration order.
 */
package com.mirebex.customuniverse.gui.editor.type;

public class JavaEnumInventory<E extends Enum<E>> extends InnerGenericEnumInventory<E> {


    public JavaEnumInventory(Class<E> clazz) {
        super(clazz);
    }

    public E[] values() {
        return clazz.getEnumConstants();
    }
}
