package com.bralevo.core.messages.api;

import java.util.List;
import java.util.Map;

/**
 * Interface for describing classes for resolving communication level message type
 * 
 *
 */
public interface ITypeResolver {

    /**
     * Registers a message type.
     * @param classType class to index (must extend from Message)
     * @throws Exception
     */
    void addType( Class<? extends Message> classType) throws Exception;

    /**
     * Registers a message type under the given communication layer id.
     * @param umid packet id on communication layer (umid)
     * @param classType class to be instanciated
     * @throws Exception
     */
    void addType( Integer umid, Class<? extends Message> classType) throws Exception;

    /**
     * Maps class type based on its ID.
     * @param types List of classes to map
     * @throws Exception
     */
    void addTypes(List<Class<? extends Message>> types) throws Exception;

    /**
     * Resolves the matching entity class type.
     * @param umid packet id on communication layer (umid)
     * @return mapped class
     */
    Class<? extends Message> resolveType(Integer umid);

    /**
     * Detects if umid is mapped
     * @param umid of the class
     * @return true if the umid is mapped
     */
    boolean contains(Integer umid);

    /**
     * Gets internal types map
     * @return map of types
     */
    Map<Integer, Class<? extends Message>> getTypes();
    

}
