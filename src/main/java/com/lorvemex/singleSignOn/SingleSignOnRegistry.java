package com.lorvemex.singleSignOn;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * An implementation of the {@link ISingleSignOnRegistry} that uses a map to store lists
 * users that were single signed-on.
 *
 * 
 */
public class SingleSignOnRegistry implements ISingleSignOnRegistry
{
    // monikers must not be guessable, so they are drawn from a secure random source
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Keyed by moniker, not userId, so one user may hold several monikers; access is guarded by
     * this instance's lock.
     */
    private Map<String, ISignedOnUserPrincipal> users = new HashMap<String, ISignedOnUserPrincipal>();

    @Override
    public synchronized boolean isSignedOn(final String moniker)
    {
        return users.containsKey(moniker);
    }

    @Override
    public String registerUser(final String userId)
    {
        return registerUser(new SimpleUserPrincipal(userId));
    }

    @Override
    public synchronized String registerUser(final ISignedOnUserPrincipal principal)
    {
        // 32 random bytes (256 bits) encode to a 43-character URL-safe moniker without padding, so
        // it can travel in URLs unescaped.
        final byte[] monikerBytes = new byte[32];
        RANDOM.nextBytes(monikerBytes);
        final String moniker = Base64.getUrlEncoder().withoutPadding().encodeToString(monikerBytes);

        users.put(moniker, principal);

        return moniker;
    }

    @Override
    public synchronized void unregisterUser(final String userId)
    {
        final Iterator<ISignedOnUserPrincipal> principalIter = users.values().iterator();

        while (principalIter.hasNext())
        {
            final ISignedOnUserPrincipal principal = principalIter.next();

            // if a user has multiple principals, simply remove the principal
            if (principal.getUserId() != null &&
                principal.getUserId().equals(userId))
            {

                // Iterator.remove avoids ConcurrentModificationException; every moniker whose
                // principal carries this userId is dropped, not just the first.
                principalIter.remove();
            }
        }
    }

    @Override
    public synchronized String lookupUserId(String moniker)
    {
        final ISignedOnUserPrincipal principal = users.get(moniker);
        // An unknown moniker returns null rather than throwing.
        return principal == null ? null : principal.getUserId();
    }

    @Override
    public synchronized ISignedOnUserPrincipal getUserPrincipal(String moniker)
    {
        return users.get(moniker);
    }
}
