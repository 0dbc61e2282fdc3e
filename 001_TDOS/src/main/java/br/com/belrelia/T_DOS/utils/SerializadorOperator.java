package br.com.belrelia.T_DOS.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Wrapper class that submits each non-null field of an object to the serializer pool,
 * keyed by the field's position, so they are serialized sequentially.
 */
public class SerializadorOperator {

	private final Serializador serializador;

	public SerializadorOperator(Serializador serializador) {
		this.serializador = serializador;
	}

	/**
	 * Submits each non-null field of the object to the pool, using the field's index as its sequence.
	 * 
	 * @param target
	 * @param clazz
	 * @throws IllegalAccessException 
	 * @throws IllegalArgumentException 
	 */
	public void submitSortedObj(Object target, Class<?> clazz) throws IllegalArgumentException, IllegalAccessException {
		// The field's index becomes its sequence, so output follows the reflected field order.
		// Null fields are skipped but leave the order intact. clazz must declare the fields of
		// target, or get throws IllegalArgumentException.
		ArrayList<Field> fields = new ArrayList<>(Arrays.asList(clazz.getDeclaredFields()));
		for (int i = 0; i < fields.size(); i++) {
			// obtendo o conteudo do atributo
			Field attr = fields.get(i);
			attr.setAccessible(true);
			Object obj = attr.get(target);
			
			if (obj != null) {
				serializador.submitToPool(obj, i);
			}
		}
	}
}
