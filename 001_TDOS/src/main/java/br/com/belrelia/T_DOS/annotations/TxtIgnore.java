/*
 * A runtime-retained marker for fields or constructors that carries an optional list of field
 * names in ignoreFields, which is empty by default.
 */
package br.com.belrelia.T_DOS.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Campo não pode ser Serializado.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.FIELD, ElementType.CONSTRUCTOR})
public @interface TxtIgnore {
	String[] ignoreFields() default {};
}
