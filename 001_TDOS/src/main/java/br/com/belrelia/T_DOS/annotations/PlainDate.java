/*
 * A runtime-retained field marker whose DateType meta-annotation carries the date-only pattern
 * dd/MM/yyyy, with no time part.
 */
package br.com.belrelia.T_DOS.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.FIELD})
@Inherited
@DateType(pattern = "dd/MM/yyyy")
public @interface PlainDate {
}
