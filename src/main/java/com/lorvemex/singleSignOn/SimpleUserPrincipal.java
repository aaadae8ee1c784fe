package com.lorvemex.singleSignOn;

/**
 * A simple pojo representing a user for sign on.
 *
 * 
 */
public final class SimpleUserPrincipal implements ISignedOnUserPrincipal
{
    private String userId;

    public SimpleUserPrincipal(final String userId)
    {
        // A null userId is kept, but unregisterUser never removes such a principal.
        this.userId = userId;
    }

    @Override
    public String getType()
    {
        return "SIMPLE";
    }

    @Override
    public String getUserId()
    {
        return this.userId;
    }
}
