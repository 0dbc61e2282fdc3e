/*
 * Holds static helpers for a text serializer that decide, per reflected field, whether to skip it,
 * whether to expand it into several fields, and whether its type counts as a scalar. The static
 * camposIgnorados map is the shared state: hasToBeIgnored fills it when a TxtIgnore annotation
 * lists sub-field names, and later lookups for fields of that class read it back. The annotated
 * parent field must therefore be checked before the fields of its nested type. Calling reset
 * empties the registry.
 */
package br.com.belrelia.T_DOS.utils;

import br.com.belrelia.T_DOS.annotations.TxtIgnore;
import br.com.belrelia.T_DOS.annotations.TxtTreatObjAsMultipleFields;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ValidatorSerializador {

	/**
	 * Maps a nested class, or a collection's element class, to the names of its fields to skip, as
	 * listed on the annotation of the field that holds it.
	 */
	private static Map<Class<?>, List<String>> camposIgnorados = new HashMap<Class<?>, List<String>>();

	/**
	 * True only for a non-null object that implements Nullable and reports itself as logically
	 * null; any other object gives false.
	 */
	public static boolean isLogicalNull(Object obj){
		
		return obj != null 
			 && Nullable.class.isAssignableFrom(obj.getClass()) 
			 && ((Nullable)obj).isLogicalNull();
	}

	public static boolean hasToBeIgnored(Field field, Class<?> superClazz){
		
		if(field == null) return false;
		
		TxtIgnore txtIgnoreAnnotation = field.getAnnotation(TxtIgnore.class);
		boolean hasAnnotation = txtIgnoreAnnotation != null;
		
		// Without the annotation, the field is skipped only if an earlier annotated parent
		// registered its name under superClazz.
		if(!hasAnnotation){
			List<String> campos = camposIgnorados.get(superClazz);
			return (campos != null) && campos.contains(field.getName());
		}
		
		ArrayList<String> ignored = new ArrayList<String>(Arrays.asList(txtIgnoreAnnotation.ignoreFields()));
		// An empty ignoreFields list means the whole field is skipped, while a non-empty list
		// keeps the field and skips only the named sub-fields.
		boolean isIgnored = ignored.isEmpty();
		
		Class<?> type = field.getType();
		// For a collection, the first type argument is used, so a List<Item> field registers its
		// names under Item.
		if(Collection.class.isAssignableFrom(type)){
			ParameterizedType genericType = (ParameterizedType)field.getGenericType();
			type = (Class<?>)genericType.getActualTypeArguments()[0];
		}
		
		// The first registration for a type wins and later lists for the same type are dropped.
		if(!isIgnored && !camposIgnorados.containsKey(type)){
			camposIgnorados.put(type, ignored);
		}
		
		return isIgnored;
	}
	
	public static boolean isMultipleFields(Field field, Class<?> superClazz){
		
		if(field == null) return false;
		
		TxtTreatObjAsMultipleFields treatObjAsMultipleFieldsAnnotation = field.getAnnotation(TxtTreatObjAsMultipleFields.class);
		return treatObjAsMultipleFieldsAnnotation != null;
	}
	
	/**
	 * Builds a new set on every call, so each isPrimitivo check rebuilds it.
	 */
	public static Set<Class<?>> getPrimitiveTypes() 
    { 
        Set<Class<?>> primitiveTypes = new HashSet<Class<?>>(); 
        primitiveTypes.add(Boolean.TYPE);
        primitiveTypes.add(Boolean.class);
        primitiveTypes.add(Character.TYPE);// char
        primitiveTypes.add(Character.class);
        primitiveTypes.add(String.class);
        primitiveTypes.add(Byte.TYPE);// byte
        primitiveTypes.add(Byte.class);        
        primitiveTypes.add(Date.class);
        primitiveTypes.add(java.sql.Date.class);
        // Numbers
        primitiveTypes.add(Short.TYPE);// short
        primitiveTypes.add(Integer.TYPE);// int
        primitiveTypes.add(Integer.class);
        primitiveTypes.add(Long.TYPE);// long
        primitiveTypes.add(Long.class);
        primitiveTypes.add(Float.TYPE);// float
        primitiveTypes.add(Double.TYPE);// double
        primitiveTypes.add(Double.class);  
        primitiveTypes.add(Void.TYPE);// void
        return primitiveTypes;
        }
	    
	/**
	 * Membership is by exact Class equality, so a subclass of a listed type is not counted.
	 */
	public static boolean isPrimitivo(Class<?> clazz){	
		return getPrimitiveTypes().contains(clazz);
	}

	public static void reset() {
		camposIgnorados.clear();
	}
}
