package br.com.belrelia.T_DOS.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Base of the records that are copied and then changed again. It declares no fields, because
 * Serializador writes only the fields declared by the runtime class.
 */
public abstract class Doppelganger<T> {

	public abstract T doppelgang();

	/**
	 * Returns a new clazz instance holding a shallow copy of the instance fields declared by the
	 * runtime class, as they are at the call; later changes to this object do not reach the copy.
	 */
	public T doppelgang(Class<T> clazz) {
		try {
			T copia = clazz.getDeclaredConstructor().newInstance();
			for (Field field : getClass().getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				field.setAccessible(true);
				field.set(copia, field.get(this));
			}
			return copia;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
