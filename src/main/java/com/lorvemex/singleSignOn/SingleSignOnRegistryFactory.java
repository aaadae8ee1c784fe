/*
 * Builds a new SingleSignOnRegistry whenever a JNDI lookup asks this object factory for an
 * instance, ignoring the reference, name, context and environment it is given.
 */
package com.lorvemex.singleSignOn;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.spi.ObjectFactory;

/**
 * Naming object factory that creates new SingleSignOnRegistry instances
 *
 *
 */
public class SingleSignOnRegistryFactory implements ObjectFactory
{
    @Override
    public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable environment) throws NamingException {
        // Each call returns a separate, empty registry, so monikers issued by one instance are
        // unknown to another.
        return new SingleSignOnRegistry();
    }
}
