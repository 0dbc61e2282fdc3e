/*
 * Keeps database connection settings in one static instance and opens a new JDBC connection from
 * them through DriverManager on each request. A caller builds an instance with URL, user and
 * password, installs it with createConnection, and only then calls getConnection; every later
 * connection uses the instance installed last.
 */
package br.com.belrelia.T_DOS.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Calendar;

public class Conexao
{

    /**
     * Read by getConnection, which throws NullPointerException while this is still null.
     */
    private static Conexao singleton;
    private String url;
    private String userName;
    private String password;

    private Conexao()
    {

    }

    public Conexao(String url, String userName, String password)
    {
        // Settings are stored only while no instance is installed, and the instance placed in
        // singleton here is a separate empty one, so getConnection has usable settings only after
        // createConnection installs a configured instance.
        if (singleton == null)
        {
            singleton = new Conexao();

            this.url = url;
            this.userName = userName;
            this.password = password;
        }
        System.out.println(Calendar.getInstance().getTime() + ": Informix conectado");
    }

    /**
     * Opens a new connection on every call from the settings of the instance installed by
     * createConnection. A failure logs, prints the stack trace and ends the process with exit
     * status 1.
     */
    public static Connection getConnection()
    {
        try
        {
            return DriverManager.getConnection(singleton.url, singleton.userName, singleton.getPassword());
        }
        catch (SQLException e)
        {
            System.out.println(Calendar.getInstance().getTime() + ": Erro ao realizar a conexão");
            e.printStackTrace();
            System.exit(1);
        }
        return null;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public static void createConnection(Conexao conexao)
    {
        singleton = conexao;
    }
}
