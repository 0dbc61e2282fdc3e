/*
 * A runtime-retained field marker whose DateType meta-annotation carries the time-only pattern
 * HH:mm:ss, with no date part.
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
@DateType(pattern = "HH:mm:ss")
public @interface Time {
}
