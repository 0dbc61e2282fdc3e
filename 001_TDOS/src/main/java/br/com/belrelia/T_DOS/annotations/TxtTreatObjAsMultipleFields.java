/*
 * A runtime-retained field marker with no attributes, so only its presence on a field carries
 * meaning.
 */
package br.com.belrelia.T_DOS.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.FIELD})
public @interface TxtTreatObjAsMultipleFields {

}
