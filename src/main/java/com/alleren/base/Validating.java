package com.alleren.base;

/**
 * Implemented by objects that can check their own state.
 */
public interface Validating 
{

    public abstract void validate();

    /**
     * Checks if item is valid
     * 
     * @return true if valid, false otherwise
     */
    public abstract boolean isValid();

}
