// Stand-in for the com.ai.abc framework library, which no registry here serves: only what this module calls.
package com.ai.abc.exception;

public class BusinessObjectNotFoundException extends Exception {

    public BusinessObjectNotFoundException(String className, String id) {
        super(className + " not found: " + id);
    }
}
