/*
 * Checks the registry's contract as seen through the interface: fresh monikers per sign-on,
 * lookups of userId and principal, and signing out by userId. A concurrency test interleaves
 * sign-ons with sign-outs on one shared registry. A private principal type lets tests mix
 * principal kinds under the same userId.
 */
package com.lorvemex.singleSignOn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.naming.Reference;
import javax.naming.spi.NamingManager;

import org.junit.Before;
import org.junit.Test;

/**
 * Tests the registry's jobs on a registry obtained the way a JNDI container resolves it.
 *
 */
public class SingleSignOnRegistryTest
{
    private ISingleSignOnRegistry registry;

    /**
     * Runs before each test, so every test re-resolves its registry through NamingManager.
     */
    @Before
    public void lookupRegistry() throws Exception
    {
        registry = (ISingleSignOnRegistry) NamingManager.getObjectInstance(
            new Reference(ISingleSignOnRegistry.class.getName(), SingleSignOnRegistryFactory.class.getName(), null),
            null, null, null);
    }

    @Test
    public void registerUserIdGivesFreshMonikerForThatUser()
    {
        final String moniker = registry.registerUser("ana.ruiz");

        assertTrue(registry.isSignedOn(moniker));
        assertNotEquals("ana.ruiz", moniker);
        // The raw userId is never accepted as a moniker.
        assertFalse(registry.isSignedOn("ana.ruiz"));
        assertEquals("ana.ruiz", registry.lookupUserId(moniker));
        assertEquals("SIMPLE", registry.getUserPrincipal(moniker).getType());
        // Signing the same user on twice yields two distinct monikers.
        assertNotEquals(moniker, registry.registerUser("ana.ruiz"));
    }

    @Test
    public void registerPrincipalKeepsThatPrincipal()
    {
        final ISignedOnUserPrincipal principal = new TestPrincipal("kofi");
        final String moniker = registry.registerUser(principal);

        assertTrue(registry.isSignedOn(moniker));
        // The registry hands back the very principal object it was given, not a copy.
        assertSame(principal, registry.getUserPrincipal(moniker));
        assertEquals("kofi", registry.lookupUserId(moniker));
    }

    @Test
    public void unregisterSignsOutEveryMonikerOfThatUserOnly()
    {
        final String simple = registry.registerUser("ana.ruiz");
        // Same userId but a different principal type, so sign-out must match on userId across
        // principal kinds.
        final String other = registry.registerUser(new TestPrincipal("ana.ruiz"));
        final String kofi = registry.registerUser("kofi");
        // A principal with a null userId must survive a sign-out of another userId.
        final String anonymous = registry.registerUser(new TestPrincipal(null));

        registry.unregisterUser("ana.ruiz");

        assertFalse(registry.isSignedOn(simple));
        assertFalse(registry.isSignedOn(other));
        assertNull(registry.lookupUserId(simple));
        assertTrue(registry.isSignedOn(kofi));
        assertTrue(registry.isSignedOn(anonymous));
    }

    @Test
    public void concurrentSignOnAndSignOutLoseNoMoniker() throws Exception
    {
        // Four threads run 5000 tasks, so sign-ons and sign-outs overlap heavily.
        final ExecutorService pool = Executors.newFixedThreadPool(4);
        final List<Callable<String>> calls = new ArrayList<Callable<String>>();
        for (int i = 0; i < 5000; i++)
        {
            final String userId = "user" + i;
            calls.add(() ->
            {
                // No task registers "kofi", so this sign-out must remove nothing, yet it still
                // races with the other tasks' sign-ons.
                registry.unregisterUser("kofi");
                return registry.registerUser(userId);
            });
        }

        // invokeAll returns only after every task has finished, so each moniker is checked once
        // all writes are done.
        for (final Future<String> moniker : pool.invokeAll(calls))
        {
            assertTrue(registry.isSignedOn(moniker.get()));
        }
        pool.shutdown();
    }

    /**
     * A principal of another type than {@link SimpleUserPrincipal}.
     *
     */
    private static final class TestPrincipal implements ISignedOnUserPrincipal
    {
        private final String userId;

        TestPrincipal(final String userId)
        {
            this.userId = userId;
        }

        @Override
        public String getType()
        {
            // Differs from "SIMPLE", the type the registry gives principals it builds from a bare
            // userId.
            return "TEST";
        }

        @Override
        public String getUserId()
        {
            // May be null, which the anonymous case in the sign-out test relies on.
            return userId;
        }
    }
}
