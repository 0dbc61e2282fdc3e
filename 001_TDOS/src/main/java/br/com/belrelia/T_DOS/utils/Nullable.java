/*
 * Implemented by objects that can report themselves as logically null.
 */
package br.com.belrelia.T_DOS.utils;

public interface Nullable {

    boolean isLogicalNull();
}
