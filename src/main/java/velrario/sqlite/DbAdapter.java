package velrario.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class DbAdapter {
	
	
	//nomi delle colonne della tabella contact
    public static final String KEY_CONTACTID = "_id";
    public static final String KEY_USERNAME = "usernname";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_REFRESH_TOKEN = "refresh_token";
    public static final String KEY_TYPE = "type";
    
    private Context context;
    private SQLiteDatabase database;
    private DatabaseHelper dbHelper;
    static final String DATABASE_TABLE = "contact"; //nome della tabella
    private static final String LOG_TAG = DbAdapter.class.getSimpleName();
    
 

    public DbAdapter(Context ctx) 
    {
        this.context = ctx;
    }
    
    
    public DbAdapter open() throws SQLException 
    {
        dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
        return this;
    }

    //chiude la connessione al database
    public void close() 
    {
        dbHelper.close();
    }
    
   
    /*crea il ContentValue da usare quando si vogliono inserire dati nella tabella
     * per ogni chiave relativa al nome della colonna, inserisce il corrispondente valore
     */
    private ContentValues createContentValues(String username, String password, String token, String refresh_token, String type) 
    {
        ContentValues values = new ContentValues();
        values.put(KEY_USERNAME, username);
        values.put(KEY_PASSWORD, hashPassword(username, password));
        values.put(KEY_TOKEN, token);
        values.put(KEY_REFRESH_TOKEN, refresh_token);
        values.put(KEY_TYPE, type);
      
        
        return values;
    }

    
    //la password non si salva in chiaro ma come hash PBKDF2, con la tabella e lo username come sale
    private static String hashPassword(String username, String password)
    {
        try {
            PBEKeySpec spec = new PBEKeySpec(String.valueOf(password).toCharArray(), (DATABASE_TABLE + ":" + username).getBytes("UTF-8"), 10000, 256);
            return Base64.encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded(), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    //verifica l'esistenza dell'utente nel DB
    public long checkUserExist(String username, String password){
    String sql = "select count(*) from " + DATABASE_TABLE + " where usernname=? and password=?; ";
    SQLiteStatement s =  database.compileStatement(sql);
    s.bindString(1, String.valueOf(username));
    s.bindString(2, hashPassword(username, password));
    long num = s.simpleQueryForLong();
    System.out.println("Numero di occorrenze uguali:"+num);
    return num;
    }
    
    
    /*crea il record relativo al nuovo utente
     * inserisce i dati di ContentValues nel database alla chiave specificata
     */
    public long createContact(String username, String password, String token, String refresh_token, String type) 
    {
    	System.out.println("Username:" + username
    			+ " Tipo di utente:" + type);
        ContentValues initialValues = createContentValues(username, password, token, refresh_token, type);
      
        return database.insertOrThrow(DATABASE_TABLE, null, initialValues);
    }

    
   
    /*Aggiorna un record COMPLETO nel database per l'utente con id contactID
     * 
     */
    public boolean updateContact(long contactID, String username, String password, String token, String refresh_token, String type) 
    {
        ContentValues updateValues = createContentValues(username, password, token, refresh_token, type);

        return database.update(DATABASE_TABLE, updateValues, KEY_CONTACTID + "=" + contactID, null) > 0;
    }
    

    //Cancella un record in base all'id
    public boolean deleteContact(long contactID) 
    {
       return database.delete(DATABASE_TABLE, KEY_CONTACTID + "=" + contactID, null) > 0;
    }


    public void printField(String colonna){	   
         database.query(DATABASE_TABLE, new String[] {
         		KEY_CONTACTID,
         		KEY_USERNAME,
         		KEY_PASSWORD,
         		KEY_TOKEN,
         		KEY_REFRESH_TOKEN,
         		KEY_TYPE
                 }, 
         		colonna, null,
                 null, null, null);

    }
    
    
    //Calcola la dimensione del DB (numero di righe)
    public int getdbSize(){
   	   Cursor mCursor =
         database.query(DATABASE_TABLE, new String[] {
         		KEY_CONTACTID,
         		KEY_USERNAME,
         		KEY_PASSWORD,
         		KEY_TOKEN,
         		KEY_REFRESH_TOKEN,
         		KEY_TYPE
                 }, 
         		null, null,
                 null, null, null);
    	   
       return mCursor.getCount();

    }

    
    
    //cancella tutta la tabella
    public boolean deleteAllContact() 
    {
        return database.delete(DATABASE_TABLE, null, null) > 0;
    }

    //Prende tutte le righe dal database
    public Cursor fetchAllContacts() 
    {
        return database.query(DATABASE_TABLE, new String[] {
        		KEY_CONTACTID,
        		KEY_USERNAME,
        		KEY_PASSWORD,
        		KEY_TOKEN,
        		KEY_REFRESH_TOKEN,
        		KEY_TYPE
                }, null, null, null, null, null);
    }
    
    
    //cerca i contatti il cui username contiene il filtro
    public Cursor fetchContactsByFilter(String filter) 
    {
    	   Cursor mCursor =
    	         database.query(true, DATABASE_TABLE, new String[] {
    	         		KEY_CONTACTID,
    	         		KEY_USERNAME,
    	         		KEY_PASSWORD,
    	     	        KEY_TOKEN,
    	         		KEY_REFRESH_TOKEN,
    	         		KEY_TYPE
    	                 }, 
    	         		KEY_USERNAME + " like ?", new String[] { "%" + filter + "%" },
    	                 null, null, null, null);
    	         while (mCursor.moveToNext())
    	         {  
    	             String name= mCursor.getString(mCursor.getColumnIndex(DbAdapter.KEY_USERNAME)); 
    	             String id = mCursor.getString(mCursor.getColumnIndex(DbAdapter.KEY_CONTACTID));
    	             System.out.println("Query result = " + DbAdapter.KEY_USERNAME + ": "+ name +" " + DbAdapter.KEY_CONTACTID + ": " + id);
    	         }
    	         mCursor.close();
    	         return mCursor;
    }
    
 
}
