package com.lorvemex.singleSignOn;

/**
 *
 * A Single-Sign-On registry that returns monikers for registered userIds.  Monikers are returned instead of userIds
 * to prevent malicious user forging of single-sign-on by passing in arbitrary userId's.
 *
 *
 */
public interface ISingleSignOnRegistry
{
    /**
     * Register a user is signed on via a moniker
     *
     * @param userId
     * @return moniker
     */
    public String registerUser(final String userId);

    /**
     * Register a user is signed on via a moniker
     *
     * @param principal
     * @return moniker
     */
    public String registerUser(final ISignedOnUserPrincipal principal);

    /**
     * Unregisters (sign out) the user with all its principals having the same userId value.
     *
     * @param userId
     */
    public void unregisterUser(final String userId);

    /**
     * Check if user is signed on via a moniker (user is currently logged in)
     *
     * @param moniker
     * @return signed on status
     */
    public boolean isSignedOn(final String moniker);

    /**
     * Retrieves the registered user.
     *
     * @param moniker as the key to retrieve the registered userId
     * @return registered user id
     */
    public String lookupUserId(final String moniker);

    /**
     * Retrieves the registered principal.
     *
     * @param moniker as the key to retrieve the registered principal
     * @return registered principal
     */
    public ISignedOnUserPrincipal getUserPrincipal(final String moniker);
}
