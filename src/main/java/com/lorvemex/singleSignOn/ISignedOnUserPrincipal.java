package com.lorvemex.singleSignOn;

/**
 * Represents a single-signed-on user with a principal type and associated userId
 *
 */
public interface ISignedOnUserPrincipal
{
    /**
     * Distinguishes principal kinds that may share one userId.
     */
    public String getType();
    public String getUserId();
}
