/*
 * Keeps a user's stored password hash and an EnumSet of privileges, filled once from the
 * constructor's arguments and afterwards only queried.
 */
package SolbeRo;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

/**
 * A user: the password hash as stored and the privileges granted.
 */
public class UserInfo
{
    private final String passwordHash;
    private final Set<Privilege> privileges = EnumSet.noneOf(Privilege.class);

    public UserInfo(String passwordHash, Privilege... privileges)
    {
        this.passwordHash = passwordHash;
        // Duplicate privileges collapse into one entry. A null element makes the EnumSet throw
        // NullPointerException.
        this.privileges.addAll(Arrays.asList(privileges));
    }

    public String getPasswordHash()
    {
        return passwordHash;
    }

    public boolean hasPrivilege(Privilege privilege)
    {
        return privileges.contains(privilege);
    }
}
