package SolbeRo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The users by name, in the order they were added.
 */
public class UserStore
{
    private final Map<String, UserInfo> users = new LinkedHashMap<String, UserInfo>();

    public void addUser(String name, UserInfo user)
    {
        users.put(name, user);
    }

    public String[] getUserNames()
    {
        return users.keySet().toArray(new String[0]);
    }

    /**
     * The user of that name, or null.
     */
    public UserInfo getUser(String name)
    {
        return users.get(name);
    }
}
