package br.com.belrelia.T_DOS.utils;

/**
 * Serializador writes enums that implement this with serialize() instead of toString().
 */
public interface EnumSerializable {

    /**
     * Serialize current enum's type. 
     *
     * @return String
     */
    String serialize();

}
