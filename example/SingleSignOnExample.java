/*
 * Resolves the registry through JNDI's object factory mechanism, then uses each moniker it returns
 * to read back the userId, principal type and sign-on state. The monikers are kept in order so
 * that their states can be printed again after the sign-out.
 */
import javax.naming.Reference;
import javax.naming.spi.NamingManager;

import com.lorvemex.singleSignOn.ISingleSignOnRegistry;
import com.lorvemex.singleSignOn.SingleSignOnRegistryFactory;

/**
 * Gets a registry the way a JNDI container resolves the resource, signs on each userId given,
 * then signs the first one out.
 *
 */
public class SingleSignOnExample
{
    public static void main(final String[] args) throws Exception
    {
        // A null name, context and environment leave the Reference alone to pick the factory, and
        // the null factory location makes the factory class load from the classpath.
        final ISingleSignOnRegistry registry = (ISingleSignOnRegistry) NamingManager.getObjectInstance(
            new Reference(ISingleSignOnRegistry.class.getName(), SingleSignOnRegistryFactory.class.getName(), null),
            null, null, null);

        // Slot i holds the moniker issued for args[i], so the two arrays stay index-aligned.
        final String[] monikers = new String[args.length];
        for (int i = 0; i < args.length; i++)
        {
            monikers[i] = registry.registerUser(args[i]);
            System.out.println(monikers[i] + " " + registry.lookupUserId(monikers[i]) + " "
                + registry.getUserPrincipal(monikers[i]).getType());
        }

        // Needs at least one argument; with none, args[0] throws ArrayIndexOutOfBoundsException.
        registry.unregisterUser(args[0]);
        for (final String moniker : monikers)
        {
            System.out.println(moniker + " signed on: " + registry.isSignedOn(moniker));
        }
    }
}
