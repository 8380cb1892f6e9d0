/*
 * Parameter marker kept at runtime; IApiService puts it on its query maps.
 */
package de.belvetix.spieletipps.domain.abstraction;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface FilterParam {
}
