package SolbeRo;

/**
 * The privileges a user can hold, named as the columns of the user table.
 */
public enum Privilege
{
    Create_user_priv,
    Create_priv,
    Drop_priv,
    Select_priv,
    Insert_priv,
    Update_priv,
    Delete_priv,
    Alter_priv,
    Show_db_priv,
    Show_view_priv,
    Execute_priv,
    Grant_priv
}
