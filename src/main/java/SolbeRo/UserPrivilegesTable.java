/*
 * Virtual table listing each user from the user store, with the stored password hash and a Y or N
 * column for each privilege. Rows are built afresh on every call of getRows, one per user name,
 * and returned as a ListRowSource over the inherited owner and columns.
 */
package SolbeRo;

import java.util.ArrayList;
import java.util.List;

final class UserPrivilegesTable extends VirtualTable
{
    private final UserStore userStore;
    
    public UserPrivilegesTable(UserStore userStore, ColumnInfo[] columns)
    {
        // Passes null as the first base argument; the given columns describe the row layout.
        super(null, columns);
        this.userStore = userStore;
    }

    @Override
    public RowSource getRows() throws Exception
    {
        List rows = new ArrayList();
        String[] users = userStore.getUserNames();
        
        // One builder is reused for every user, and each pass sets the same fourteen columns
        // before build is called.
        final RowBuilder gen = new DefaultRowBuilder();
        for (String user : users)
        {
            // User names are read first, and each user is then looked up by name.
            UserInfo userInfo = userStore.getUser(user);
            String passHash = userInfo.getPasswordHash();
            
            // A "SHA1SHA1:" or "aes256pk:" prefix is removed, so only the text after it appears in
            // authentication_string; a hash with neither prefix is shown whole.
            if(passHash.startsWith("SHA1SHA1:"))
                passHash = passHash.substring("SHA1SHA1:".length());
            else if(passHash.startsWith("aes256pk:"))
                passHash = passHash.substring("aes256pk:".length());
            
            // Each privilege column is "Y" when hasPrivilege returns true and "N" otherwise.
            gen.set("User", user)
                .set("authentication_string", passHash)
                .set("Create_user_priv", userInfo.hasPrivilege(Privilege.Create_user_priv) ? "Y" : "N")
                .set("Create_priv", userInfo.hasPrivilege(Privilege.Create_priv) ? "Y" : "N")
                .set("Drop_priv", userInfo.hasPrivilege(Privilege.Drop_priv) ? "Y" : "N")
                .set("Select_priv", userInfo.hasPrivilege(Privilege.Select_priv) ? "Y" : "N")
                .set("Insert_priv", userInfo.hasPrivilege(Privilege.Insert_priv) ? "Y" : "N")
                .set("Update_priv", userInfo.hasPrivilege(Privilege.Update_priv) ? "Y" : "N")
                .set("Delete_priv",  userInfo.hasPrivilege(Privilege.Delete_priv) ? "Y" : "N")
                .set("Alter_priv",  userInfo.hasPrivilege(Privilege.Alter_priv) ? "Y" : "N")
                .set("Show_db_priv", userInfo.hasPrivilege(Privilege.Show_db_priv) ? "Y" : "N")
                .set("Show_view_priv", userInfo.hasPrivilege(Privilege.Show_view_priv) ? "Y" : "N")
                .set("Execute_priv", userInfo.hasPrivilege(Privilege.Execute_priv) ? "Y" : "N")
                .set("Grant_priv", userInfo.hasPrivilege(Privilege.Grant_priv) ? "Y" : "N");
            rows.add(gen.build());
        }
        return new ListRowSource(owner, rows, columns);
    }
    
}
